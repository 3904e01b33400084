// Stand-in for the GPOS700 binder pool service (package wangpos.sdk4.base, action
// wangpos.sdk4.base.service.BinderPoolService) on the library's BinderPool interface. It hands out
// its base service (BaseServiceStandIn) for code -1, the code the library's Printer2 asks for.
package wangpos.sdk4.base;

import android.os.IBinder;

import br.com.quaneren.posmp_api.printer.BinderPool;

public class BinderPoolStandIn extends BinderPool.BinderPoolStub {
    public final BaseServiceStandIn baseService = new BaseServiceStandIn();

    @Override
    public IBinder queryBinder(int binderCode) {
        return binderCode == -1 ? baseService : null;
    }
}
