// Stand-in of the host program's class: the MCU and its IP instances.
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

public class Mcu {
  private static Mcu current;
  private final String name;
  private final List<IP> ips = new ArrayList<>();

  public Mcu(String name) {
    this.name = name;
    current = this;
  }

  public static Mcu getMcu() {
    return current;
  }

  public String getName() {
    return name;
  }

  public List<IP> getListOfIP() {
    return ips;
  }

  public List<IP> getInUseIPs() {
    List<IP> inUse = new ArrayList<>();
    for (IP ip : ips) {
      if (!ip.getAllModesSet().isEmpty()) {
        inUse.add(ip);
      }
    }
    return inUse;
  }

  public IP getIP(String instanceName) {
    for (IP ip : ips) {
      if (ip.getInstanceName().equals(instanceName)) {
        return ip;
      }
    }
    return null;
  }
}
