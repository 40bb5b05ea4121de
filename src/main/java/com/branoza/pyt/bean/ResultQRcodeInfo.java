package com.branoza.pyt.bean;

public class ResultQRcodeInfo {
        /**
         * The only field of the QR result, kept as a plain string.
         */
        public String data;

}
