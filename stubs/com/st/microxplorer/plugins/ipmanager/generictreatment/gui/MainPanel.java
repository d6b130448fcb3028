// Stand-in of the host program's class: the parameter view over an OK and a Cancel button.
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class MainPanel extends JPanel {

  public MainPanel(IPUIPlugin plugin, ParamManager paramManager, IpParametersView view) {
    super(new BorderLayout());
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> plugin.getParent().dispose());
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> {
      view.cancel();
      plugin.getParent().dispose();
    });
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    add(view, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
  }
}
