/*
 * Supplies the shared RequestHandler and rebuilds it whenever the user service's mode changes. In
 * mode 1 the dispatcher gets a ControlRequestFilter; any other mode gets no filter.
 */
package com.valtalin.control.core.request;

import com.valtalin.application.ControlApplication;
import com.telvorix.base.activity.BaseApplication;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.user.service.UserService;

public final class DispatcherFactory {

  private static RequestHandler instance = null;

  /**
   * Starting at -1 forces a build on the first call.
   */
  private static int userType = -1;

  /**
   * Synchronized so that two callers cannot both build a dispatcher for the same mode change.
   */
  public static synchronized RequestHandler getInstance() {
    return resolveInstance();
  }

  private static RequestHandler resolveInstance() {
    UserService userService =
        (UserService) ((ControlApplication) BaseApplication.getInstance()).createService(
            ServiceManager.userService);
    if (userType != userService.getMode()) {
      RequestDispatcher handler = new RequestDispatcher();
      switch (userService.getMode()) {
      case 1:
        handler.addFilter(new ControlRequestFilter());
        break;
      default:
        break;
      }
      userType = userService.getMode();
      instance = handler;
    }
    return instance;
  }
}
