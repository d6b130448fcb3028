/*
 * Chooses what the OPAMP plugin shows: a parameter panel when the selected modes form an accepted
 * combination, otherwise a warning dialog telling the user to pick a switching mode.
 * testModeConfiguration makes that decision, and getConfigurationState uses the same check,
 * returning "Error" instead of asking the manager. paramManager is created in onEnable, and getUI,
 * the valid branch of getConfigurationState and getDependencyList all use it, so onEnable has to
 * run first. The plugin listens to the component it builds, and when that component reports a
 * "value" change, propertyChange disposes the parent window.
 */
package com.st.microxplorer.plugins.ip.opamp;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugins.ip.opamp.gui.OPAMPParametersView;
import com.st.microxplorer.plugins.ip.opamp.gui.OpampParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.ButtonStateConstants;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class OPAMP extends IPUIPlugin implements ButtonStateConstants, PropertyChangeListener {

  /**
   * Last component built by getUI; propertyChange compares the event source to it, so events from
   * other components never close the parent.
   */
  private Component ui;
  /**
   * Null until onEnable, then created once and reused by every later getUI call.
   */
  private OpampParamManager paramManager = null;
  /**
   * Rebuilt from the IP's selected modes each time testModeConfiguration runs.
   */
  private List<String> modeSet = null;

  /**
   * Builds a new component on every call, replacing the one held in ui.
   */
  public Component getUI() {
    if(testModeConfiguration()) {
      ui = new MainPanel(this, paramManager, new OPAMPParametersView(paramManager));
    } else {
      ui = new JOptionPane("Please select a mode of switching between default and secondary inputs on the Ip Tree ",JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
    }
    // Needed so that answering the warning dialog, which sets its "value" property, closes the
    // parent window.
    ui.addPropertyChangeListener(this);
    return ui;
  }

  public void onEnable() {
    if (paramManager == null) {
      paramManager = new OpampParamManager(ip);
    }
  }

  public String getConfigurationState() {
    if(testModeConfiguration()) {
      return paramManager.getConfigurationState();
    } else {
      return "Error";
    }
  }

  /**
   * Collects instance names of in-use IPs named "OPAMP", leaving out this instance.
   */
  private List<String> getOtherOPAMP() {
    String currentOPAMP = this.ip.getInstanceName();

    List<String> result  = new ArrayList<>();
    for(IP ip : this.mcu.getInUseIPs()) {
      if(!ip.getInstanceName().equals(currentOPAMP) && ip.getName().equals("OPAMP")) {
        result.add(ip.getInstanceName());
      }
    }
    return result;
  }

  public List<String> getDependencyList() {
    return paramManager.fetchSharedComponentsDependency();
  }


  /**
   * Returns true unless timer-controlled mux mode is selected, in which case the switching modes
   * decide: with {Timer Controlled Mux Mode, Switching On Non Inverting Inputs Using The Same Pin}
   * and no standalone mode the result is true, but adding "Standalone" makes it false until an
   * inverting switching mode is also selected.
   */
  private boolean testModeConfiguration(){
    Boolean validConfig = true;
    Boolean invertingInputs = false;
    Boolean nonInvertingInputs = false;
    Boolean timerControlledMux = false;

    //fetch the selected modes of this OPAMP
    modeSet = new ArrayList<>();
    for(Mode cur : ip.getAllModesSet()) {
      modeSet.add(cur.getInternalName());
    }
    //test if the timer controlled Mux is selected
    if (modeSet.contains("Timer Controlled Mux Mode")){
      //check if no standalone mode is selected
      if (!(modeSet.contains("Standalone") || modeSet.contains("Standalone-DAC-INP"))){
        //a non inverting input switching mode is required
        if(modeSet.contains("Switching On Non Inverting Inputs Using The Same Pin") || 
           modeSet.contains("Switching On Non Inverting Inputs Using Different Pins")) 
        {
          nonInvertingInputs = true;
        }
        // Without a standalone mode only a non-inverting switching mode is required.
        timerControlledMux = nonInvertingInputs;
      }  else {
        //both inverting and non inverting input switching modes are required
        if (modeSet.contains("Switching On Inverting Inputs Using The Same Pin") ||
            modeSet.contains("Switching On Inverting Inputs Using Different Pins") ) {
          invertingInputs = true;
        }
        if(modeSet.contains("Switching On Non Inverting Inputs Using The Same Pin") ||
           modeSet.contains("Switching On Non Inverting Inputs Using Different Pins")) {
          nonInvertingInputs = true;
        }
        // With a standalone mode selected, both an inverting and a non-inverting switching mode
        // must be present for the mux to count as configured.
        timerControlledMux = invertingInputs & nonInvertingInputs;
      }
      validConfig = timerControlledMux;
    }
    else {
      validConfig = true;
    }
    return validConfig;
  }
  
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
      // Only a "value" change from the held component closes the window; other properties and
      // sources are ignored.
      if(evt.getSource().equals(ui) && evt.getPropertyName().equals("value")) {
          getParent().dispose();
      }
  }
}
