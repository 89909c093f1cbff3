/*
 * Static helpers that create empty operator and security entities through their protected
 * no-argument constructors.
 */
package com.valtalin.security.bean;

public class EntityFactory {

    public static OperatorEntity newOperatorEntity() {
        return new OperatorEntity();
    }

    public static SecurityEntity newSecurityEntity() {
        return new SecurityEntity();
    }

}
