package com.team.makeupdot.entity;

/**
 * App settings from the server, cached in LocalConfig.
 */
public class AppConfig {
    public String h5Domain;
    public String imageDomain;
    public String servicePhone;
    public boolean isServiceTime;
    public String servicePhoneMsg;
}
