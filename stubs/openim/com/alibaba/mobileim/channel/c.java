// Stand-in for OpenIM's com.alibaba.mobileim.channel.c: the account a channel request is made for.
package com.alibaba.mobileim.channel;

public class c {
}
