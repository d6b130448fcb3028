// Stand-in of the host program's start: reads a project file, builds the MCU, opens the OPAMP
// plug-in of one instance in a modal dialog, then prints what the plug-in left.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ip.opamp.OPAMP;

import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JDialog;

public class PluginHost {

  /** Arguments: the project file and the OPAMP instance to open. */
  public static void main(String[] args) throws Exception {
    Properties project = new Properties();
    try (Reader reader = new FileReader(args[0])) {
      project.load(reader);
    }
    Mcu mcu = new Mcu(project.getProperty("Mcu.Name"));
    TreeSet<String> keys = new TreeSet<>(project.stringPropertyNames());
    for (String key : keys) {
      int dot = key.indexOf('.');
      String instance = key.substring(0, dot);
      String name = key.substring(dot + 1);
      if (instance.equals("Mcu")) {
        continue;
      }
      IP ip = mcu.getIP(instance);
      if (ip == null) {
        ip = new IP(instance.replaceAll("\\d+$", ""), instance);
        mcu.getListOfIP().add(ip);
      }
      if (name.equals("Modes")) {
        for (String mode : project.getProperty(key).split(",")) {
          ip.getAllModesSet().add(new Mode(mode.trim()));
        }
      } else {
        ip.getRefParameters().add(new RefParameter(name, project.getProperty(key)));
      }
    }
    JDialog dialog = new JDialog((JDialog) null, args[1], true);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    OPAMP plugin = new OPAMP();
    plugin.attach(mcu.getIP(args[1]), dialog);
    plugin.onEnable();
    dialog.add(plugin.getUI());
    dialog.pack();
    dialog.setVisible(true);
    System.out.println(args[1] + " " + plugin.getConfigurationState() + " " + plugin.getDependencyList());
    for (IP ip : mcu.getListOfIP()) {
      for (RefParameter refParam : ip.getRefParameters()) {
        System.out.println(ip.getInstanceName() + "." + refParam.getName() + "="
            + ip.getParameterDisplayValue(refParam, ip.getInstanceName()));
      }
    }
  }
}
