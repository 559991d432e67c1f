// Stand-in for the GroMore ad SDK (not available here): the Pangle app and slot ids of a splash request.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    private final String appId;
    private final String codeId;

    public PangleNetworkRequestInfo(String appId, String codeId) {
        this.appId = appId;
        this.codeId = codeId;
    }

    @Override
    public String toString() {
        return "pangle " + appId + "/" + codeId;
    }
}
