/*
 * Payload with a single data string, nested inside ResultQRCodeData.
 */
package com.branoza.pyt.bean;

public class ResultQRCodeInfo {
        public String data;

}
