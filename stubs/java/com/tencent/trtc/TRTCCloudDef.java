// Stand-in for Tencent TRTC (com.tencent.trtc): the role constants the code uses.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;
}
