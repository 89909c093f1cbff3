package com.dorsaren;

// VersionChecker
// 
// 判断当前版本
// 
// Usage
// 是不是版本2 isVersion2
// 
// 创建一个 int 字面上表示他的版本号 VERSION_2

public final class VersionChecker {
    public static final int VERSION_2 = 2;

    // 根据 msg 字段 中 version 字段的值 判断当前使用的是否是 2协议
    // message: 需要判断的消息内容
    // return: 如果是2协议，返回 true 否则，返回 false
    public static final boolean isVersion2(Message2 message) {
        // Returns false for a null message, a null msg, or no version field. Only a version of 2
        // returns true. getInt throws if version cannot be read as an int.
        boolean result = false;
        if (message != null && message.msg != null && message.msg.has("version")) {
            switch(message.msg.getInt("version")) {
                case VERSION_2:
                    result = true;
            }
        }

        return result;
    }
}
