/*
 * Lazily creates and then reuses one SPUtils per preference file, ltx_userinfo or ltx_config; the
 * second uses the same file name as AppConfig.
 */
package com.welveza.app.utils;

import com.blankj.utilcode.utils.SPUtils;

public class SPData {
    private static SPUtils spUtilsUserinfo = null;
    private static SPUtils spUtilsConfig= null;

    public static SPUtils getUserinfo() {
        if(spUtilsUserinfo == null) {
            spUtilsUserinfo = new SPUtils("ltx_userinfo");
        }
        return spUtilsUserinfo;
    }
    public static SPUtils getConfig() {
        if(spUtilsConfig == null) {
            spUtilsConfig = new SPUtils("ltx_config");
        }
        return spUtilsConfig;
    }
}
