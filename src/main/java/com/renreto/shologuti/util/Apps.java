/*
 * Plain record for one listed app: name, icon, package, link and placement flags.
 */
package com.renreto.shologuti.util;

public class Apps {
    public String app_name;
    public String icon_url;
    public String pkg;
    public String click_url;
    public boolean is_new;
    public boolean is_forMoreApps;
    public boolean is_forExitScreen;
}
