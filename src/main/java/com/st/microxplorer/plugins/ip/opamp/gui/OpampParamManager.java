/*
 * Parameter manager for one OPAMP that stores a parameter through the base class and then, for
 * some MCU name prefixes, copies power supply range and user trimming values onto the other OPAMP
 * instances. These settings are treated as common to all OPAMPs. getcommonParamCurrentValue reads
 * such a value back from the first other in-use OPAMP that has one.
 */
package com.st.microxplorer.plugins.ip.opamp.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.List;

public class OpampParamManager extends ParamManager{
    /**
     * Kept here so getcommonParamCurrentValue can skip this instance by name.
     */
    private IP ip = null;

    public OpampParamManager(IP ip) {
        super(ip);
        this.ip = ip;
    }

    @Override
    public void setParameter(Parameter param) {
        // Base handling runs first; the block below only adds copies of the value to other
        // instances.
        super.setParameter(param);
        Mcu mcu = Mcu.getMcu();
        // Name match ignores case; a target gets the value only if it has a reference parameter of
        // that name, and others are skipped.
        if(param.getName().equalsIgnoreCase("PowerSupplyRange") && (mcu.getName().startsWith("STM32L1")||
        		 mcu.getName().startsWith("STM32L4"))) {
            //Update the current value of others opamp
            String value = param.getCurrentValue();
            List<String> othersOPAMP = getOtherOPAMP();
            for(String ipName : othersOPAMP) {
                IP ipRef = mcu.getIP(ipName);
                if(ipRef != null) {
                    RefParameter refParam = ipRef.getRefParameter("PowerSupplyRange");
                    if(refParam != null) {
                      ipRef.setParameterDisplayValueNoCheckOnDefault(param.getName(),
                                                                  param.getId(),value);
                    }
                }
            }
        }
        // User trimming is shared only under this single prefix, while power supply range above
        // covers two.
        if(param.getName().equalsIgnoreCase("UserTrimming") && mcu.getName().startsWith("STM32L1")) {
            //Update the current value of others opamp
            String value = param.getCurrentValue();
            List<String> othersOPAMP = getOtherOPAMP();
            for(String ipName : othersOPAMP) {
                IP ipRef = mcu.getIP(ipName);
                if(ipRef != null) {
                    RefParameter refParam = ipRef.getRefParameter("UserTrimming");
                    if(refParam != null) {
                      ipRef.setParameterDisplayValueNoCheckOnDefault(param.getName(),
                              param.getId(),value);
                    }
                }
            }
        }
    }

    /**
     * Scans getListOfIP rather than getInUseIPs, matching the name "OPAMP" and excluding this
     * instance's name.
     */
    private List<String> getOtherOPAMP() {
        String currentOPAMP = this.getIp().getInstanceName();

        List<String> result  = new ArrayList<>();
        for(IP ip : Mcu.getMcu().getListOfIP()) {
            if(!ip.getInstanceName().equals(currentOPAMP) &&
                    ip.getName().equals("OPAMP")) {
                result.add(ip.getInstanceName());
            }
        }
        return result;
    }

    /**
     * Goes through the in-use OPAMPs other than this one in list order and returns the first
     * non-null display value for paramName and id; with no other OPAMP in use it returns "".
     */
    public String getcommonParamCurrentValue(String paramName, String id) {
        String result = "";
        List<IP> usedip = Mcu.getMcu().getInUseIPs();
        for (IP ipTmp : usedip)
        {
            if ((ipTmp.getName().equals("OPAMP"))&&(!ipTmp.getInstanceName().equals(ip.getInstanceName())))
            {
                String commonValue = ipTmp.getParameterDisplayValue(ipTmp.getParameter(paramName),
                        id);
                if (commonValue != null)
                {
                    return commonValue;
                }
            }
        }
        return result;
    }
}
