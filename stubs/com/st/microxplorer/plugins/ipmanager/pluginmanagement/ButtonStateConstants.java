// Stand-in of the host program's interface; the plug-in uses none of its constants.
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

public interface ButtonStateConstants {
}
