// Stand-in for the Newland N910 SDK: the connected terminal, which holds its modules.
package com.newland.mtype;

import com.newland.mtype.module.common.printer.Printer;

public class Device {

    private final Printer printer = new Printer();

    public Object getStandardModule(ModuleType type) {
        return type == ModuleType.COMMON_PRINTER ? printer : null;
    }
}
