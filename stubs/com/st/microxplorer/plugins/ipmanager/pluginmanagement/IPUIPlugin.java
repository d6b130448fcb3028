// Stand-in of the host program's class: the base of an IP's UI plug-in, attached by the host to
// one IP and to the window that shows its UI.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

public abstract class IPUIPlugin {
  protected IP ip;
  protected Mcu mcu;
  private Window parent;

  public void attach(IP ip, Window parent) {
    this.ip = ip;
    this.parent = parent;
    this.mcu = Mcu.getMcu();
  }

  public Window getParent() {
    return parent;
  }

  public abstract Component getUI();

  public abstract void onEnable();

  public abstract String getConfigurationState();

  public abstract List<String> getDependencyList();
}
