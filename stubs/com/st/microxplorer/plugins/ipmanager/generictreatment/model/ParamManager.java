// Stand-in of the host program's class: the parameters of one IP, with the values they had when
// the manager was made, so that a cancel can put them back.
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RefParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamManager {
  private final IP ip;
  private final List<Parameter> params = new ArrayList<>();
  private final Map<String, String> keptValues = new HashMap<>();

  public ParamManager(IP ip) {
    this.ip = ip;
    for (RefParameter refParam : ip.getRefParameters()) {
      String value = ip.getParameterDisplayValue(refParam, ip.getInstanceName());
      params.add(new Parameter(refParam.getName(), ip.getInstanceName(), value));
      keptValues.put(refParam.getName(), value);
    }
  }

  public IP getIp() {
    return ip;
  }

  public List<Parameter> getParams() {
    return params;
  }

  public Parameter getParam(String name) {
    for (Parameter param : params) {
      if (param.getName().equals(name)) {
        return param;
      }
    }
    return null;
  }

  public void setParameter(Parameter param) {
    ip.setParameterDisplayValueNoCheckOnDefault(param.getName(), param.getId(), param.getCurrentValue());
  }

  /** Writes to the IP directly: a subclass's setParameter is not run for a restore. */
  public void restoreParameters() {
    for (Parameter param : params) {
      param.setCurrentValue(keptValues.get(param.getName()));
      ip.setParameterDisplayValueNoCheckOnDefault(param.getName(), param.getId(), param.getCurrentValue());
    }
  }

  public String getConfigurationState() {
    for (Parameter param : params) {
      if (param.getCurrentValue() == null || param.getCurrentValue().isEmpty()) {
        return "Error";
      }
    }
    return "OK";
  }

  public List<String> fetchSharedComponentsDependency() {
    List<String> values = new ArrayList<>();
    for (Parameter param : params) {
      values.add(param.getCurrentValue());
    }
    List<String> result = new ArrayList<>();
    for (IP other : Mcu.getMcu().getListOfIP()) {
      if (other != ip && values.contains(other.getInstanceName())) {
        result.add(other.getInstanceName());
      }
    }
    return result;
  }
}
