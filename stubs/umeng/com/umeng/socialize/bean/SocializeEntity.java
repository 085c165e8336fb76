// Stand-in for the Umeng social SDK's SocializeEntity (com.umeng.socialize.bean), which no registry serves.
package com.umeng.socialize.bean;

/**
 * The share service a result comes from, handed to the listeners with each result.
 */
public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
