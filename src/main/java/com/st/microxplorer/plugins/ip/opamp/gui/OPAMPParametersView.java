/*
 * Parameter view for one OPAMP that, on cancel, restores the manager's parameters and then copies
 * the restored power supply range, and for one MCU name prefix the user trimming value as well,
 * onto the other in-use OPAMP instances. This keeps those settings aligned across instances after
 * an edit is abandoned. clone returns a new view over the same manager.
 */
package com.st.microxplorer.plugins.ip.opamp.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.List;

public class OPAMPParametersView extends IpParametersView{
  private OpampParamManager opampParameterManager = null;
  private boolean bLock = false;

  public OPAMPParametersView(OpampParamManager _parameterManager) {
    super(_parameterManager);
    this.opampParameterManager = _parameterManager;
  }

  /**
   * Only in-use IPs are scanned, matching the name "OPAMP" and excluding this instance.
   */
  private List<String> getOtherOPAMP() {
    String currentOPAMP = opampParameterManager.getIp().getInstanceName();

    List<String> result  = new ArrayList<>();
    for(IP ip : Mcu.getMcu().getInUseIPs()) {
      if(!ip.getInstanceName().equals(currentOPAMP) && ip.getName().equals("OPAMP")) {
        result.add(ip.getInstanceName());
      }
    }
    return result;
  }

  /**
   * Restoring first matters: the values read afterward and copied to other OPAMPs are the restored
   * ones. Always returns true.
   */
  public boolean cancel() {
    //restore if any params changed
    opampParameterManager.restoreParameters();

    //Changed on others OPAMP
    Parameter powerSupplyRangeParam = this.opampParameterManager.getParam("PowerSupplyRange");

    Mcu mcu = Mcu.getMcu();
    // Power supply range is copied for both name prefixes; user trimming only for the one tested
    // below.
    if(mcu.getName().startsWith("STM32L1") || mcu.getName().startsWith("STM32L4")) {
      //Update the current value of others OPAMP
      String value = powerSupplyRangeParam.getCurrentValue();
      List<String> othersOPAMP = getOtherOPAMP();
      for(String ipName : othersOPAMP) {
        IP ipRef = mcu.getIP(ipName);
        if(ipRef != null) {
          // Name and id come from the inherited paramManager, and the value from this OPAMP's
          // restored parameter; names that mcu.getIP cannot resolve are skipped.
          Parameter param = this.paramManager.getParam("PowerSupplyRange");
          if(param != null) {
            ipRef.setParameterDisplayValueNoCheckOnDefault(param.getName(),param.getId(),value);
          }
        }
      }
    }

    if(mcu.getName().startsWith("STM32L1")) {
      Parameter userTrimmingParam = this.opampParameterManager.getParam("UserTrimming");
      String value = userTrimmingParam.getCurrentValue();
      List<String> othersOPAMP = getOtherOPAMP();
      for(String ipName : othersOPAMP) {
          IP ipRef = mcu.getIP(ipName);
          if(ipRef != null) {
              Parameter param = this.paramManager.getParam("UserTrimming");
              if(param != null) {
                ipRef.setParameterDisplayValueNoCheckOnDefault(param.getName(),param.getId(),value);
              }
          }
      }
    }
    return true;
  }

  @Override
  public IpParametersView clone() {
    // The copy shares the same manager, so edits and restores through either view act on one
    // parameter set.
    return new OPAMPParametersView(this.opampParameterManager);
  }
}
