package density;

import javax.swing.JSlider;

/**
 * Slide the JSliders in a Panel
 */
public interface MultiSliderPanel {

   /**
    * a JSlider has been changed. Find out by identifying the JSlider Object and
    * then get the State Vector index from the value of the JSlider.
    */
  void SliderChanged(JSlider jslider, int slider_state);
}
