package com.branoza.pyt;

public class TokenInfo {
    public String token;
}
