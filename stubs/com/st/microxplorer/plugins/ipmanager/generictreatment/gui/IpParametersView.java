// Stand-in of the host program's class: a label and a text field per parameter; Enter in a field
// sets the parameter through the manager.
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IpParametersView extends JPanel {
  protected ParamManager paramManager;

  public IpParametersView(ParamManager paramManager) {
    super(new GridLayout(0, 2));
    this.paramManager = paramManager;
    for (Parameter param : paramManager.getParams()) {
      JTextField field = new JTextField(param.getCurrentValue(), 12);
      field.addActionListener(e -> {
        param.setCurrentValue(field.getText());
        this.paramManager.setParameter(param);
      });
      add(new JLabel(param.getName()));
      add(field);
    }
  }

  public boolean cancel() {
    paramManager.restoreParameters();
    return true;
  }
}
