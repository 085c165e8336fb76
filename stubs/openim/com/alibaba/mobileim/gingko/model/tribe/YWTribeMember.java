// Stand-in for OpenIM's com.alibaba.mobileim.gingko.model.tribe.YWTribeMember: a member of a tribe.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribeMember {
}
