// Stand-in of the host program's class: one IP instance of the MCU. It keeps one value per
// parameter name: the id that the value methods take is not used.
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IP {
  private final String name;
  private final String instanceName;
  private final List<Mode> modes = new ArrayList<>();
  private final List<RefParameter> refParameters = new ArrayList<>();
  private final Map<String, String> values = new HashMap<>();

  public IP(String name, String instanceName) {
    this.name = name;
    this.instanceName = instanceName;
  }

  public String getName() {
    return name;
  }

  public String getInstanceName() {
    return instanceName;
  }

  public List<Mode> getAllModesSet() {
    return modes;
  }

  public List<RefParameter> getRefParameters() {
    return refParameters;
  }

  public RefParameter getRefParameter(String name) {
    for (RefParameter refParam : refParameters) {
      if (refParam.getName().equals(name)) {
        return refParam;
      }
    }
    return null;
  }

  public RefParameter getParameter(String name) {
    return getRefParameter(name);
  }

  public String getParameterDisplayValue(RefParameter refParam, String id) {
    return refParam == null ? null : values.getOrDefault(refParam.getName(), refParam.getDefaultValue());
  }

  public void setParameterDisplayValueNoCheckOnDefault(String name, String id, String value) {
    values.put(name, value);
  }
}
