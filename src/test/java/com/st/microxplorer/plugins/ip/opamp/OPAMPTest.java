/*
 * Drives the OPAMP plug-in through the calls its host makes: attach, then onEnable, then getUI. It
 * runs against a small MCU model of four OPAMP instances and one DAC, which setUp rebuilds through
 * start before each test. Helpers set OPAMP1's modes, walk the Swing tree that getUI returns, and
 * type into a text field with an action event. The tests check which component getUI gives for a
 * set of modes, the configuration state and the dependency list. They also check how an edit or a
 * cancel on OPAMP1 reaches the other instances.
 */
package com.st.microxplorer.plugins.ip.opamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ip.opamp.gui.OPAMPParametersView;
import com.st.microxplorer.plugins.ip.opamp.gui.OpampParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/** The jobs of the plug-in, run as the host runs them: attach, onEnable, getUI. */
public class OPAMPTest {
  /**
   * This is the window handed to attach. The warning test packs it first, which makes it
   * displayable, so a false isDisplayable afterwards shows it was disposed.
   */
  private final JDialog window = new JDialog();
  private OPAMP plugin;
  private IP opamp1, opamp2, opamp3, opamp4;

  /** OPAMP1 (this one), OPAMP2 in use without parameters, OPAMP3 in use, OPAMP4 not in use. */
  private void start(String mcuName) {
    // The MCU is built before any instance is added and before the plug-in is attached. Its name
    // alone decides which other instances an edit reaches in the copy test.
    Mcu mcu = new Mcu(mcuName);
    opamp1 = opamp(mcu, "OPAMP1", true, "NonInvertingInput", "DAC1");
    opamp2 = opamp(mcu, "OPAMP2", true);
    // Clearing the list leaves OPAMP2 in use but with no parameters, so the copy test can expect
    // nothing written on it.
    opamp2.getRefParameters().clear();
    opamp3 = opamp(mcu, "OPAMP3", true);
    opamp4 = opamp(mcu, "OPAMP4", false);
    // DAC1 is the instance that OPAMP1's NonInvertingInput value names, so the dependency test
    // expects it to be listed.
    mcu.getListOfIP().add(new IP("DAC", "DAC1"));
    plugin = new OPAMP();
    // The order is the host's: attach to OPAMP1 and the window, then onEnable, before any getUI.
    plugin.attach(opamp1, window);
    plugin.onEnable();
  }

  /**
   * Gives each instance PowerSupplyRange Low and UserTrimming Disable, then adds the name/default
   * pairs from more. An odd count of more throws ArrayIndexOutOfBoundsException on the last name.
   * A Standalone mode marks the instance in use, and an empty mode set marks it not in use.
   */
  private static IP opamp(Mcu mcu, String instance, boolean inUse, String... more) {
    IP ip = new IP("OPAMP", instance);
    if (inUse) {
      ip.getAllModesSet().add(new Mode("Standalone"));
    }
    ip.getRefParameters().add(new RefParameter("PowerSupplyRange", "Low"));
    ip.getRefParameters().add(new RefParameter("UserTrimming", "Disable"));
    for (int i = 0; i < more.length; i += 2) {
      ip.getRefParameters().add(new RefParameter(more[i], more[i + 1]));
    }
    mcu.getListOfIP().add(ip);
    return ip;
  }

  /**
   * The search is depth first, a component before its children, so index 0 is the first match in
   * that order. The edit helper numbers the fields by this order.
   */
  private static <T> List<T> find(Component component, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(component)) {
      found.add(type.cast(component));
    }
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        found.addAll(find(child, type));
      }
    }
    return found;
  }

  /** Types a value into the panel's field for a parameter (0 PowerSupplyRange, 1 UserTrimming). */
  private void edit(int field, String value) {
    // getUI is called again on each edit, and the field is picked by its position among all text
    // fields of that panel.
    JTextField text = find(plugin.getUI(), JTextField.class).get(field);
    text.setText(value);
    // postActionEvent fires the field's action listeners as pressing Enter does, so setText alone
    // would not pass the value on.
    text.postActionEvent();
  }

  /** The value written on the IP, null when none was. */
  private static String value(IP ip, String name) {
    // The lookup key has a null default, so a parameter that was never written reads as null and
    // not as some default.
    return ip.getParameterDisplayValue(new RefParameter(name, null), null);
  }

  /**
   * Replaces OPAMP1's whole mode set in the order given. The tests call getUI or
   * getConfigurationState straight after, with no other call in between.
   */
  private void modes(String... names) {
    opamp1.getAllModesSet().clear();
    for (String name : names) {
      opamp1.getAllModesSet().add(new Mode(name));
    }
  }

  @Before
  public void setUp() {
    // STM32L151xx is the MCU for which the copy test expects an edit to reach even OPAMP4, which
    // is not in use.
    start("STM32L151xx");
  }

  @Test
  public void opensTheParameterPanel() {
    Component ui = plugin.getUI();
    assertTrue(ui instanceof MainPanel);
    assertEquals(1, find(ui, OPAMPParametersView.class).size());
    // There is one field for each of OPAMP1's three parameters: PowerSupplyRange, UserTrimming and
    // NonInvertingInput.
    assertEquals(3, find(ui, JTextField.class).size());
  }

  @Test
  public void timerControlledMuxNeedsItsSwitchingModes() {
    String timer = "Timer Controlled Mux Mode";
    String nonInverting = "Switching On Non Inverting Inputs Using Different Pins";
    // Timer mode alone gives the warning, and adding the non-inverting switching mode opens the
    // panel. Once Standalone is added, the warning comes back until the inverting switching mode
    // is set too.
    modes(timer);
    assertTrue(plugin.getUI() instanceof JOptionPane);
    modes(timer, nonInverting);
    assertTrue(plugin.getUI() instanceof MainPanel);
    modes(timer, "Standalone", nonInverting);
    assertTrue(plugin.getUI() instanceof JOptionPane);
    modes(timer, "Standalone", nonInverting, "Switching On Inverting Inputs Using The Same Pin");
    assertTrue(plugin.getUI() instanceof MainPanel);
  }

  @Test
  public void dismissingTheWarningClosesTheWindow() {
    modes("Timer Controlled Mux Mode");
    window.pack();
    ((JOptionPane) plugin.getUI()).setValue(JOptionPane.OK_OPTION);
    assertFalse(window.isDisplayable());
  }

  @Test
  public void configurationStateFollowsModesThenParameters() {
    modes("Timer Controlled Mux Mode");
    // An error from the modes is expected first. After Standalone gives OK, an empty value typed
    // into field 0 is expected to give Error again.
    assertEquals("Error", plugin.getConfigurationState());
    modes("Standalone");
    assertEquals("OK", plugin.getConfigurationState());
    edit(0, "");
    assertEquals("Error", plugin.getConfigurationState());
  }

  @Test
  public void dependsOnTheInstanceAParameterNames() {
    assertEquals(List.of("DAC1"), plugin.getDependencyList());
  }

  @Test
  public void anEditIsCopiedToTheOtherOpampsByMcuName() {
    // On STM32L151xx both values are expected on OPAMP1 and OPAMP4, but not on OPAMP2, whose
    // parameter list is empty.
    edit(0, "High");
    edit(1, "Enable");
    assertEquals("High", value(opamp1, "PowerSupplyRange"));
    assertEquals("High", value(opamp4, "PowerSupplyRange"));
    assertEquals("Enable", value(opamp4, "UserTrimming"));
    assertNull(value(opamp2, "PowerSupplyRange"));
    // start rebuilds the MCU and the plug-in, so each part begins from the defaults. On
    // STM32L476xx only PowerSupplyRange is expected to reach OPAMP3, and on STM32F303xx neither
    // parameter is.
    start("STM32L476xx");
    edit(0, "High");
    edit(1, "Enable");
    assertEquals("High", value(opamp3, "PowerSupplyRange"));
    assertNull(value(opamp3, "UserTrimming"));
    start("STM32F303xx");
    edit(0, "High");
    edit(1, "Enable");
    assertNull(value(opamp3, "PowerSupplyRange"));
    assertNull(value(opamp3, "UserTrimming"));
  }

  @Test
  public void cancelRestoresAndCopiesToTheInUseOpamps() {
    edit(0, "High");
    edit(1, "Enable");
    // Cancel is expected to put OPAMP1 back to Low and to write the kept values to OPAMP3, which
    // is in use. OPAMP4 is not in use, so it keeps the High that the edit copied to it.
    find(plugin.getUI(), OPAMPParametersView.class).get(0).clone().cancel();
    assertEquals("Low", value(opamp1, "PowerSupplyRange"));
    assertEquals("Low", value(opamp3, "PowerSupplyRange"));
    assertEquals("Disable", value(opamp3, "UserTrimming"));
    assertEquals("High", value(opamp4, "PowerSupplyRange"));
  }

  @Test
  public void sharedValueComesFromTheFirstOtherInUseOpamp() {
    // OPAMP3 is in use and OPAMP4 is not, so High is expected and Medium is not.
    opamp3.setParameterDisplayValueNoCheckOnDefault("PowerSupplyRange", null, "High");
    opamp4.setParameterDisplayValueNoCheckOnDefault("PowerSupplyRange", null, "Medium");
    OpampParamManager manager = new OpampParamManager(opamp1);
    assertEquals("High", manager.getcommonParamCurrentValue("PowerSupplyRange", "OPAMP1"));
    // The same manager is expected to give an empty string once OPAMP1 sits alone in a new MCU.
    // This means it looks the instances up at each call, not when it is built.
    new Mcu("STM32L151xx").getListOfIP().add(opamp1);
    assertEquals("", manager.getcommonParamCurrentValue("PowerSupplyRange", "OPAMP1"));
  }
}
