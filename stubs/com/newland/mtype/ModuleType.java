// Stand-in for the Newland N910 SDK: the modules a device hands out.
package com.newland.mtype;

public enum ModuleType {
    COMMON_PRINTER
}
