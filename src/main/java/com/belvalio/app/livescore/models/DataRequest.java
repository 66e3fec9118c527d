/*
 * Bundles what a web request needs: a MethodRequest value, a load-type string and a map of string
 * parameters. getParamst returns the same map object that was passed to setParamst, so later
 * changes to that map by either side show up here.
 */
package com.belvalio.app.livescore.models;

import com.belvalio.app.livescore.webservices.MethodRequest;

import java.util.HashMap;

public class DataRequest {
    private String TypeLoadData;
    private MethodRequest methodName;
    private HashMap<String,String> paramst;

    public String getTypeLoadData() {
        return TypeLoadData;
    }

    public void setTypeLoadData(String typeLoadData) {
        TypeLoadData = typeLoadData;
    }

    public MethodRequest getMethodName() {
        return methodName;
    }

    public void setMethodName(MethodRequest methodName) {
        this.methodName = methodName;
    }

    public HashMap<String, String> getParamst() {
        return paramst;
    }

    public void setParamst(HashMap<String, String> paramst) {
        this.paramst = paramst;
    }
}
