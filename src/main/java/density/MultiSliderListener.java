/*
 * Forwards each change of a JSlider it is registered on, as the slider and its current value, to
 * the MultiSliderPanel given at construction.
 */
package density;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Leitet die Aenderung eines JSliders an sein MultiSliderPanel weiter.
 */
public class MultiSliderListener implements ChangeListener {

  public MultiSliderListener(MultiSliderPanel panel) {
    _panel = panel;
  }

  public void stateChanged(ChangeEvent e) {
    // The cast assumes the listener is only registered on JSliders.
    JSlider slider = (JSlider) e.getSource();
    _panel.SliderChanged(slider, slider.getValue());
  }

  private MultiSliderPanel _panel;
}
