/*
 * Computes at construction the hex MD5 of the string's default-charset bytes and returns it from
 * getHash.
 */
package com.dorsaren;

// Md5Token
// 
// 令牌
// 
// Dependencies
// TeleportUtils
// 
// Usage
// 用MD5方式计算一串字符的摘要 
// 

public final class Md5Token {
    private String hash;

    public Md5Token(String str) {
        this.hash = TeleportUtils.md5Hex(str.getBytes());
    }

    public String getHash() {
        return this.hash;
    }
}
