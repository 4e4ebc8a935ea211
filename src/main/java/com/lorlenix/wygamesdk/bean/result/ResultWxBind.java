/*
 * Holds a bind reply's status and error message; with no setters, only reflection such as Gson
 * fills them.
 */
package com.lorlenix.wygamesdk.bean.result;

/**
 * 微信绑定的结果
 */
public class ResultWxBind {
    public static class ResultWxBindBody {
        private String status;
        private String errmsg;

        public String getStatus() {
            return status;
        }

        public String getErrmsg() {
            return errmsg;
        }
    }
}
