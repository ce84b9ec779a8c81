/*
 * Defines what every request parameter class shares: common header fields, a Gson instance for
 * parsing replies, and three abstract hooks. Each subclass constructor runs this constructor
 * first, so the common fields come from the agent configuration at creation time. getBaseParamsMap
 * serializes those common fields on its own, apart from the subclass entries returned by
 * getParamsMap.
 */
package com.galtedex.transport.requestparameters;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.enums.ServiceType;
import com.galtedex.transport.enums.TerminalType;
import com.galtedex.transport.framework.IDFServiceAgentConfig;
import com.galtedex.transport.util.IDFError;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

/**
 * 类描述：必备的请求参数基类
 */
public abstract class BaseParameters {
    /**
     * Each instance has its own Gson, and the field is protected so that every subclass's fromJson
     * parses with it.
     */
    protected Gson gson = new Gson();

    /**
     * 版本号
     */
    private String version = "V001";

    /**
     * 终端类型
     */
    private TerminalType terminalType = TerminalType.PHONE;

    /**
     * 分辨率
     */
    private String resolution = "1280*720";


    /**
     * 是否压缩
     */
    private boolean isZip = false;


    private ServiceType serviceType = ServiceType.MSIS;

    public BaseParameters(){
        // Field initializers run before this body, so the literal defaults above ("V001", PHONE,
        // "1280*720", false) are replaced by the configuration singleton's values. serviceType is
        // not read from the configuration and stays MSIS unless set. The fields take immutable
        // String, enum and boolean values, so a later change to the configuration does not reach
        // an existing instance.
        IDFServiceAgentConfig agentConfig = IDFServiceAgentConfig.getInstance();
        version = agentConfig.getVersion();
        terminalType = agentConfig.getTerminalType();
        resolution = agentConfig.getResolution();
        isZip = agentConfig.getZip();
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public TerminalType getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(TerminalType terminalType) {
        this.terminalType = terminalType;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public boolean getZip() {
        return isZip;
    }

    public void setZip(boolean isZip) {
        this.isZip = isZip;
    }

    public Map<String, Object> getBaseParamsMap() {
        Map<String,Object> parmasMap = new TreeMap<>();
        parmasMap.put("version",version);
        // Sends the enum's getValue() result rather than its name, and encodes zip as the string
        // "1" or "0"; serviceType is left out of this map.
        parmasMap.put("terminalType",terminalType.getValue());
        parmasMap.put("resolution",resolution);
        parmasMap.put("zip",isZip?"1":"0");
        return parmasMap;
    }

    /**
     * 自定义检测参数
     * @return 如果参数合法，返回null，否则返回检测错误信息
     */
    public abstract IDFError checkParams();

    public abstract Map<String, Object> getParamsMap();

    public abstract BaseJsonBean fromJson(String jsonData);
}
