/*
 * Holds one nullable Boolean flag, read and set through a plain getter and setter.
 */
package com.qualalio.indianrail;

public class Share {
    public Boolean isUpdateAvaiabe;

    public Boolean getIsUpdateAvaiabe() {
        return isUpdateAvaiabe;
    }

    public void setIsUpdateAvaiabe(Boolean isUpdateAvaiabe) {
        this.isUpdateAvaiabe = isUpdateAvaiabe;
    }
}
