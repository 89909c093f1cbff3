/*
 * Thermostat work modes with fixed codes: 0 off, 1 cool, 2 heat and 3 auto. These are the values
 * sent as mode_set and matched against mode_current.
 */
package com.valtalin.control.core.device;

public class WorkMode extends Option
{
  protected WorkMode(String paramString, int paramInt)
  {
    super(paramString, paramInt);
  }

  /**
   * Each factory call builds a new instance, so compare modes with getValue or the is methods, not
   * by identity.
   */
  protected static final WorkMode auto()
  {
    return new WorkMode("自动", 3);
  }

  protected static final WorkMode cool()
  {
    return new WorkMode("制冷", 1);
  }

  protected static final WorkMode heat()
  {
    return new WorkMode("制热", 2);
  }

  protected static final WorkMode off()
  {
    return new WorkMode("关闭", 0);
  }

  public boolean isAuto()
  {
    return 3 == getValue();
  }

  public boolean isCooling()
  {
    return 1 == getValue();
  }

  public boolean isHeating()
  {
    return 2 == getValue();
  }

  public boolean isOff()
  {
    return getValue() == 0;
  }
}
