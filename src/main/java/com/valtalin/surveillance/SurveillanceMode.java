/*
 * Contract for objects holding one of four int modes, zero through three.
 */
package com.valtalin.surveillance;

public interface SurveillanceMode {

  int MODE_ZERO = 0;
    
  int MODE_ONE = 1;
  
  int MODE_TWO = 2;

  int MODE_THREE = 3;
  
  int getMode();
  
  void setMode(int mode);
  
}
