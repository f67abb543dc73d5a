/*
 * Edit dialog for the selected wave: it fills labels from the stored wave record and the file's
 * audio header, draws the decoded samples as a line chart with an optional start/end range, plays
 * the whole file or only the range through a Clip, and writes name, range and tempo back on OK.
 * initialize must run first, because it sets d, sampleRate, channel and clip, which drawing, the
 * range buttons and playback all read. drawWaveChart runs again after every zoom, scroll or range
 * change, and the step it leaves in increment sets how far the range buttons move. Tempo is kept
 * tenfold on the slider and in the record, while the text field shows it divided by 10.
 */
package ch.galrorex.presentation;

import ch.galrorex.business.BCTagList;
import ch.galrorex.business.BCWave;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.effect.BlendMode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import system.function;

public class WavEditController extends Controller implements Initializable {

    public TextField WavNameTextField;
    public ChoiceBox<String> WavTagChoiceBox;
    public Label WavFileNameLabel;
    public Label LabelId;
    public Label LabelTempo;
    public Label LabelDuration;
    public Label LabelChannels;
    public Label LabelBitRate;
    public Label LabelSampleRate;
    public Label LabelSize;
    public Label LabelTag;

    public TextField TextFieldWaveTempo;
    public Slider SliderWaveTempo;
    public Label ShowedStartTime;
    public Label ShowedEndTime;
    public Label StartTime;
    public Label EndTime;
    public Label StartTimeLabel;
    public Label EndTimeLabel;
    public Button StartTimeIncrese;
    public Button StartTimeDeincrese;
    public Button EndTimeIncrese;
    public Button EndTimeDeincrese;
    public Button playBtn;
    public Button stopBtn;
    public CheckBox CheckBoxStartEndTime;

    public Slider waveZoomSlider;
    public ScrollBar waveScrollBar;
    public CategoryAxis xAxis = new CategoryAxis();
    public NumberAxis yAxis = new NumberAxis();
    public LineChart<String, Number> waveLineChart = new LineChart<String, Number>(xAxis, yAxis);

    private BCWave wave;
    /**
     * Divisor that maps a signed 16-bit sample into roughly -1..1; -32768 maps to about -1.00003.
     */
    private static final double MAX_16_BIT = Short.MAX_VALUE;
    /**
     * Upper bound on the points drawn per series; larger windows are thinned by a step.
     */
    private static final int SHOWED_FRAMES = 1500;
    private File source;
    private float sampleRate;
    private int channel;

    /**
     * Decoded samples with channels interleaved, so a stereo file holds two entries per frame and
     * frame f starts at index f * channel.
     */
    private double[] d;
    /**
     * Range bounds in frames, as passed to Clip.setFramePosition; -1 means the record has no
     * value.
     */
    private Integer editstarttime = -1, editendtime = -1;
    /**
     * Written by drawWaveChart and read by the four range buttons, so its value depends on the
     * last redraw.
     */
    private int increment = 1;
    private Clip clip;
    /**
     * The most recently started range-stop thread; older threads compare against it and do
     * nothing.
     */
    private Thread stopwav;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        symbols.setDecimalSeparator('.');
        dfTempo = new DecimalFormat("0.0", symbols);

        // Names are capped at 12 characters.
        limitName(WavNameTextField, 12);

        // The dialog edits the shared selected wave in place; OK writes straight into this object.
        wave = Controller.selectedwave;

        for (BCTagList tag : BCTagList.getTagList()) {
            WavTagChoiceBox.getItems().add(tag.getNm());
        }
        // The tag number is used as a list index, so this relies on getTagList returning tags in
        // tag-number order.
        WavTagChoiceBox.getSelectionModel().select(Integer.parseInt(wave.getTag()));
        System.out.println(wave.getTag());
        System.out.println(Integer.parseInt(wave.getTag()));
        System.out.println(BCTagList.getTag(Integer.parseInt(wave.getTag())).getNm());

        String tag = BCTagList.getTag(Integer.parseInt(wave.getTag())).getNm();
        LabelTag.setText(tag);
        WavNameTextField.setText(wave.getNm());
        // Shown one-based: stored ID 0 appears as 1.
        LabelId.setText(Integer.toString(wave.getWaveID() + 1));
        // Tempo is stored tenfold, so "1200" shows as 120.0.
        if (!wave.getTempo().equals(""))
            LabelTempo.setText(dfTempo.format(Double.parseDouble(wave.getTempo()) / 10));

        WavFileNameLabel.setText(wave.getPath());
        source = new File(DirectoryFilesPath + "/SPD-SX/WAVE/DATA/" + wave.getPath());
        System.out.println("Edit wave: " + source);
        AudioInputStream audioInputStream = null;

        // Only the format and length are read from this stream, so it is closed at once.
        try (AudioInputStream formatStream = AudioSystem.getAudioInputStream(source)) {
            // Only the reference is kept; getFormat and getFrameLength are read after the try
            // block has closed the stream.
            audioInputStream = formatStream;
        } catch (UnsupportedAudioFileException | IOException e) {
            e.printStackTrace();
        }
        // aktuelle Berechnung einer Datei laden
        if (audioInputStream != null) {
            // If the header could not be read, every step down to the clip is skipped and the else
            // branch disables the range and chart controls.
            AudioFormat format = audioInputStream.getFormat();
            // Finde die Format Grenzen
            long long_frames = audioInputStream.getFrameLength();
            // Example: 2,646,000 frames at 44,100 frames per second gives 60 s, shown as "60s".
            double durationInSeconds = (long_frames + 0.0) / format.getFrameRate();
            df = new DecimalFormat("0.###");

            // Laufzeit
            LabelDuration.setText(df.format(durationInSeconds) + "s");

            // Past a minute the label changes to minutes and seconds: 125.4 s rounds to 125,
            // giving "02min 05s".
            if (durationInSeconds > 60) {
                df = new DecimalFormat("00");
                double sec = Math.round(durationInSeconds) % 60;
                // Math.round returns a long, so the division is already whole before floor.
                double min = Math.floor(Math.round(durationInSeconds) / 60);
                LabelDuration.setText(df.format(min) + "min " + df.format(sec) + "s");
            }

            // Kanäle
            channel = format.getChannels();
            if (channel == 2) {
                LabelChannels.setText("Stereo");
            } else if (channel == 1) {
                LabelChannels.setText("Mono");
            } else {
                LabelChannels.setText(Integer.toString(channel));
            }
            // Sampling Rate
            sampleRate = format.getSampleRate();
            df = new DecimalFormat("0.#");
            // 44,100 Hz becomes "44.1kHz".
            LabelSampleRate.setText(df.format(sampleRate / 1000) + "kHz");
            // Auflösung (bits pro sample)
            LabelBitRate.setText(Integer.toString(format.getSampleSizeInBits()) + "bit");
            // Dateigröße
            LabelSize.setText(function.convertToStringRepresentation(source.length()));

            // Empty strings leave the -1 marker in place.
            if (!wave.getStart().equals(""))
                editstarttime = Integer.parseInt(wave.getStart());
            if (!wave.getEnd().equals(""))
                editendtime = Integer.parseInt(wave.getEnd());

            // Both -1 (never set) and both 0 (saved with the range off) mean no range, so the
            // range controls start disabled.
            if ((editstarttime == -1 & editendtime == -1) | (editstarttime == 0 & editendtime == 0)) {
                setStartEndTimeVisible(false);
                CheckBoxStartEndTime.setSelected(false);
            } else {
                setStartEndTimeVisible(true);
                CheckBoxStartEndTime.setSelected(true);
            }

            waveLineChart.setLegendVisible(false);
            waveLineChart.setCreateSymbols(false);
            waveLineChart.setVerticalGridLinesVisible(false);
            // Any read failure throws here.
            d = read(source);

            drawWaveChart(0, 0);
            // At most SHOWED_FRAMES samples already fit without thinning, so zoom has nothing to
            // do.
            if (d.length < 1500)
                waveZoomSlider.setVisible(false);

            // The blend modes mark the active button: EXCLUSION on Stop means playback is stopped.
            playBtn.setBlendMode(null);
            stopBtn.setBlendMode(BlendMode.EXCLUSION);

            // The clip holds the whole file in memory so playback can jump to the range start.
            try {
                clip = AudioSystem.getClip();
                if (!clip.isOpen()) {
                    try (AudioInputStream inputStream = AudioSystem.getAudioInputStream(source)) {
                        clip.open(inputStream);
                    }
                }
            } catch (LineUnavailableException e) {
                System.err.println(e.getMessage());
                e.printStackTrace();
            } catch (UnsupportedAudioFileException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Without the file there is nothing to draw; name, tag and tempo stay editable.
            CheckBoxStartEndTime.setDisable(true);
            setStartEndTimeVisible(false);
            waveZoomSlider.setDisable(true);
            waveScrollBar.setDisable(true);
        }
        // Play and Stop need an open Clip.
        playBtn.setDisable(clip == null || !clip.isOpen());
        stopBtn.setDisable(clip == null || !clip.isOpen());

        //Speed

        //Prüfung der Eingabe, ob String in eine Zahl gewandelt werden kann.
        TextFieldWaveTempo.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue,
                                String newValue) {
                // Typed text is checked on each change; an accepted value moves the slider and is
                // rewritten with one decimal.
                try {
                    if (!newValue.equals("")) {
                        Double tempo = Double.parseDouble(newValue);
                        tempo = tempo * 10;
                        // "120" becomes 1200 and shows as "120.0"; setting the text calls this
                        // listener again with text that formats to itself, so it settles.
                        if (tempo >= 200 & tempo <= 2600) {
                            SliderWaveTempo.setValue(tempo);
                            // Values below 200 stay as typed without moving the slider, so partial
                            // input such as "1" on the way to "120" is allowed.
                            newValue = dfTempo.format(tempo / 10);
                        } else if (tempo > 2600) {
                            // Above 2600 the last accepted text is restored.
                            newValue = oldValue;
                        }
                    }
                    // Empty input passes through unchanged.
                    TextFieldWaveTempo.setText(newValue);
                } catch (NumberFormatException e) {
                    //ungültige Eingabe wird verworfen, damit bei eingabe nur zahlen möglich sind
                    TextFieldWaveTempo.setText(oldValue);
                }
            }
        });

        // A wave without tempo gets the default 1200, shown as 120.0, and this value is saved on
        // OK.
        if (wave.getTempo().equals("")) {
            wave.setTempo("1200");
        }
        SliderWaveTempo.setMin(200);
        SliderWaveTempo.setValue(Integer.parseInt(wave.getTempo()));
        SliderWaveTempo.setMax(2600);

        // The listener above sees this text and reformats it.
        TextFieldWaveTempo.setText(dfTempo.format(SliderWaveTempo.getValue() / 10));
    }

    /**
     * Copies the slider's value into the text field after a mouse drag.
     */
    public void WaveTempo(MouseEvent event) {
        TextFieldWaveTempo.setText(dfTempo.format(SliderWaveTempo.getValue() / 10));
    }

    /**
     * Pressing Alt toggles the keyboard step between 10 (1.0 on screen) and 1 (0.1 on screen).
     */
    public void WaveTempoKey(KeyEvent event) {
        if (event.isAltDown()) {
            if (SliderWaveTempo.getBlockIncrement() < 10) {
                SliderWaveTempo.setBlockIncrement(10);
            } else {
                SliderWaveTempo.setBlockIncrement(1);
            }
        }

        TextFieldWaveTempo.setText(dfTempo.format(SliderWaveTempo.getValue() / 10));
    }

    /**
     * The two arguments are the scroll bar and zoom slider values, not frames; they become sample
     * indices into d. Example with 1,000,000 samples, zoom 20 and scroll 50: the window is 200,000
     * samples, starting at 800,000 / 100 * 50 = 400,000 and ending at 600,000.
     */
    private void drawWaveChart(int startframe, int endframe) {
        System.out.println("startframe: " + startframe + ", endframe" + endframe);
        System.out.println("editstarttime: " + editstarttime + ", editendtime" + editendtime);

        XYChart.Series series = new XYChart.Series();
        XYChart.Series seriesStart = new XYChart.Series();
        XYChart.Series seriesmarked = new XYChart.Series();

        // Setzt den nicht dargestellten Teil der Datei anhand des Zoom Faktor
        int size;
        // Zoom 0, or a zoom not below the sample count, shows the whole file.
        if (endframe > 0 && d.length > endframe) {
            endframe = (d.length) / 100 * endframe;
        } else {
            endframe = d.length;
        }

        if (endframe > startframe) {
            // The scroll value picks a percentage of the samples left outside the window; at zoom
            // 0 nothing is left, so the start is 0.
            startframe = ((d.length) - endframe) / 100 * startframe;
        } else {
            startframe = 0;
        }

        // Until here endframe held the window length; from here on it is an absolute index.
        endframe = endframe + startframe;

        df = new DecimalFormat("0.0000");
        Double t = -1.0;
        String time = null;

        size = endframe - startframe;
        //Setzt der Zoom faktor sobald mehr als 1500 Frames dargestellt werden
        if (size > SHOWED_FRAMES) {
            // Example: 200,000 samples in the window give a step of 133.
            increment = size / SHOWED_FRAMES;
        } else {
            increment = 1;
        }

        //Weisst diese werte der dargestllten Linie im Diagramm zu.
        for (int i = startframe; i <= endframe; i = i + increment) {

            // Categories are labelled with the sample index over the sample rate, to four
            // decimals.
            t = (double) i / sampleRate;
            time = df.format(t) + "s";
            try {
                // A sample within one step of a range bound becomes a vertical marker: two points
                // at the same category from -10 to 10, while the wave series drops to 0 there.
                if (i - increment < editstarttime * channel & i + increment > editstarttime * channel) {
                    seriesStart.getData().add(new XYChart.Data(time, -10.0));
                    seriesStart.getData().add(new XYChart.Data(time, 10.0));
                    series.getData().add(new XYChart.Data(time, 0));
                } else if (i - increment < editendtime * channel & i + increment > editendtime * channel) {
                    seriesStart.getData().add(new XYChart.Data(time, 10.0));
                    seriesStart.getData().add(new XYChart.Data(time, -10.0));
                    series.getData().add(new XYChart.Data(time, 0));
                } else if (!CheckBoxStartEndTime.isSelected()) {
                    // With the range off, the whole wave goes into the highlighted series.
                    seriesmarked.getData().add(new XYChart.Data(time, d[i]));
                } else if (i > editstarttime * channel & i < editendtime * channel) {
                    // Samples inside the range go into both series, so the highlighted line covers
                    // the range and the plain line the rest.
                    seriesmarked.getData().add(new XYChart.Data(time, d[i]));
                    series.getData().add(new XYChart.Data(time, d[i]));
                } else {
                    series.getData().add(new XYChart.Data(time, d[i]));
                }
            } catch (Exception ex) {
                // Frames ausserhalb der Daten werden übersprungen
            }
        }

        // t holds the last sample index drawn; dividing by channel turns it into frame time for
        // the end label.
        time = function.getTimeFromSec(t / channel, "0.0000");

        ShowedStartTime.setText(function.getTimeFromSec((double) startframe / sampleRate / channel, "0.0000"));
        ShowedEndTime.setText(time);
        StartTime.setText(function.getTimeFromSec(((double) editstarttime * channel) / sampleRate / channel, "0.0000"));
        EndTime.setText(function.getTimeFromSec(((double) editendtime * channel) / sampleRate / channel, "0.0000"));

        // All three series are rebuilt on each call, so the old ones are removed first.
        if (waveLineChart.getData().size() > 0)
            waveLineChart.getData().clear();
        // Adding order fixes each series' place in the chart's colour sequence.
        waveLineChart.getData().add(series);
        waveLineChart.getData().add(seriesmarked);
        waveLineChart.getData().add(seriesStart);

        // The step left here drives the start/end buttons, e.g. step 40 at zoom 20 gives 400; a
        // zoom below 4 keeps the draw step.
        increment = increment * Math.max(1, (int) waveZoomSlider.getValue() / 2);
    }

    /**
     * Writes the edits into the selected wave and closes the dialog; with an empty name, name and
     * range are not written, but tempo is.
     */
    public void EditWavOkBtn(ActionEvent event) throws IOException {

        if (WavNameTextField.getText().length() > 0) {
            selectedwave.setNm(WavNameTextField.getText());
            // Only bounds that have been set (not -1) are saved.
            if (CheckBoxStartEndTime.isSelected()) {
                if (editstarttime >= 0)
                    selectedwave.setStart(editstarttime.toString());
                if (editendtime >= 0)
                    selectedwave.setEnd(editendtime.toString());
            } else if (d != null) {
                // With the range off, "0" and "0" are saved, which initialize reads back as no
                // range; if no samples were loaded the record keeps its values.
                selectedwave.setStart("0");
                selectedwave.setEnd("0");
            }
        }

        try {
            // The tenfold slider value is saved as a whole number, so 1200.4 becomes "1200".
            DecimalFormat dfswf = new DecimalFormat("0");
            selectedwave.setTempo(dfswf.format(SliderWaveTempo.getValue()));
        } catch (Exception e) {
            System.out.println("Save Wave Tempo: " + e);
        }

        // Stopping and closing frees the audio line; clip is null when the file could not be
        // loaded.
        if (clip != null) {
            clip.stop();
            clip.close();
        }

        ((Node) (event.getSource())).getScene().getWindow().hide();
    }

    /**
     * Leaves the selected wave unchanged and frees the audio line.
     */
    public void EditWavCancelBtn(ActionEvent event) throws IOException {

        if (clip != null) {
            clip.stop();
            clip.close();
        }

        ((Node) (event.getSource())).getScene().getWindow().hide();
    }

    // reads in a .wav file and returns the raw 16-bit samples scaled to a double array
    public static double[] read(File filename) {
        // readByte throws a RuntimeException on failure, so no partial array is returned.
        byte[] data = readByte(filename);
        int N = data.length;
        double[] d = new double[N / 2];
        for (int i = 0; i < N / 2; i++) {
            // Each byte pair is read as one little-endian signed 16-bit sample, whatever the
            // file's sample size: bytes 0x00, 0x80 give -32768.
            d[i] = ((short) (((data[2 * i + 1] & 0xFF) << 8) + (data[2 * i] & 0xFF))) / (MAX_16_BIT);
        }
        return d;
    }

    // reads in a .wav file and returns the raw audio as a byte array
    private static byte[] readByte(File filename) {
        byte[] data = null;
        try (AudioInputStream ais = AudioSystem.getAudioInputStream(filename)) {
            // The buffer is sized from available() and filled by a single read call.
            data = new byte[ais.available()];
            ais.read(data);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // The cause is printed and the file name goes into the thrown message.
            throw new RuntimeException("Could not read " + filename);
        }
        return data;

    }

    /**
     * Zoom redraws with animation; the scroll bar's thumb size then follows the zoom value.
     */
    public void waveZoomMouseReleased(MouseEvent event) {
        waveLineChart.setAnimated(true);
        drawWaveChart((int) waveScrollBar.getValue(), (int) waveZoomSlider.getValue());
        waveScrollBar.setVisibleAmount(waveZoomSlider.getValue());
    }

    public void waveZoomKeyReleased(KeyEvent event) {
        waveLineChart.setAnimated(true);
        drawWaveChart((int) waveScrollBar.getValue(), (int) waveZoomSlider.getValue());
        waveScrollBar.setVisibleAmount(waveZoomSlider.getValue());
    }

    public void waveScroll(MouseEvent event) {
        // Scrolling redraws without animation so the chart keeps pace with the scroll bar.
        waveLineChart.setAnimated(false);
        drawWaveChart((int) waveScrollBar.getValue(), (int) waveZoomSlider.getValue());
    }

    public void waveScrollFinished(ScrollEvent event) {
        waveLineChart.setAnimated(false);
        drawWaveChart((int) waveScrollBar.getValue(), (int) waveZoomSlider.getValue());
    }

    /**
     * Plays from the range start when the range is on, else from frame 0; only range playback gets
     * a timed stop.
     */
    public void PlayWav(MouseEvent event) {
        playBtn.setBlendMode(BlendMode.EXCLUSION);
        stopBtn.setBlendMode(null);

        // Stops a range playback after the range length; 44100 frames at 44.1 kHz sleeps 1000 ms.
        // A later Play takes over, so the wait of an earlier one no longer stops the clip.
        stopwav = new Thread() {
            public void run() {

                try {
                    Thread.sleep(getTimeOfFrames((editendtime - editstarttime) * channel));
                    // Stopping the clip and restyling the buttons run on the JavaFX thread.
                    Platform.runLater(() -> {
                        if (stopwav != this) return;
                        clip.stop();

                        playBtn.setBlendMode(null);
                        stopBtn.setBlendMode(BlendMode.EXCLUSION);
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // setFramePosition takes frames, which is the unit editstarttime is kept in.
        if (CheckBoxStartEndTime.isSelected()) {
            clip.setFramePosition(editstarttime);
        } else {
            clip.setFramePosition(0);
        }
        clip.start();
        if (CheckBoxStartEndTime.isSelected())
            stopwav.start();
    }

    /**
     * Stops without rewinding; the next Play sets the position again.
     */
    public void StopWav(MouseEvent event) {
        clip.stop();

        playBtn.setBlendMode(null);
        stopBtn.setBlendMode(BlendMode.EXCLUSION);
    }

    /**
     * Redraws so that the highlight and markers match the new checkbox state.
     */
    public void CheckBoxStartEndTimeAction(ActionEvent e) {
        if (CheckBoxStartEndTime.isSelected()) {
            setStartEndTimeVisible(true);
        } else {
            setStartEndTimeVisible(false);
        }
        waveLineChart.setAnimated(false);
        drawWaveChart((int) waveScrollBar.getValue(), (int) waveZoomSlider.getValue());
    }

    /**
     * Moves the start right by the current step, within the frame count and not past the end.
     */
    public void StartTimeIncreseAction(ActionEvent e) {
        // d.length / channel is the frame count: 1,000,000 stereo samples give 500,000 frames.
        if (editstarttime + increment <= d.length / channel & editstarttime + increment <= editendtime) {
            editstarttime = editstarttime + increment;
        } else if (editendtime <= 0) {
            // With no end set, the end jumps to the last frame. Example: start -1, end -1 and step
            // 1 give start 0 and end 500,000.
            editstarttime = editstarttime + increment;
            editendtime = d.length / channel;
        } else {
            // A step that would pass the end puts the start on the end.
            editstarttime = editendtime;
        }

        waveLineChart.setAnimated(false);
        drawWaveChart((int) waveScrollBar.getValue(), (int) waveZoomSlider.getValue());
    }

    /**
     * Moves the start left, stopping at frame 0.
     */
    public void StartTimeDeincreseAction(ActionEvent e) {
        if (editstarttime - increment >= 0) {
            editstarttime = editstarttime - increment;
        } else {
            editstarttime = 0;
        }
        waveLineChart.setAnimated(false);
        drawWaveChart((int) waveScrollBar.getValue(), (int) waveZoomSlider.getValue());
    }

    /**
     * Moves the end right, stopping at the last frame.
     */
    public void EndTimeIncreseAction(ActionEvent e) {
        if (editendtime + increment <= d.length / channel) {
            editendtime = editendtime + increment;
        } else {
            editendtime = d.length / channel;
        }
        waveLineChart.setAnimated(false);
        drawWaveChart((int) waveScrollBar.getValue(), (int) waveZoomSlider.getValue());
    }

    public void EndTimeDeincreseAction(ActionEvent e) {

        // A step that would go below 0 or below the start is ignored, and the end stays where it
        // is.
        if (editendtime - increment >= 0 & editendtime - increment >= editstarttime) {
            editendtime = editendtime - increment;
        }

        waveLineChart.setAnimated(false);
        drawWaveChart((int) waveScrollBar.getValue(), (int) waveZoomSlider.getValue());
    }

    /**
     * Enables or disables the eight range labels and buttons; they stay visible in both cases.
     */
    private void setStartEndTimeVisible(boolean b) {
        if (!b) {
            StartTime.setDisable(true);
            EndTime.setDisable(true);
            StartTimeIncrese.setDisable(true);
            StartTimeDeincrese.setDisable(true);
            EndTimeIncrese.setDisable(true);
            EndTimeDeincrese.setDisable(true);
            StartTimeLabel.setDisable(true);
            EndTimeLabel.setDisable(true);
        } else {
            StartTime.setDisable(false);
            EndTime.setDisable(false);
            StartTimeIncrese.setDisable(false);
            StartTimeDeincrese.setDisable(false);
            EndTimeIncrese.setDisable(false);
            EndTimeDeincrese.setDisable(false);
            StartTimeLabel.setDisable(false);
            EndTimeLabel.setDisable(false);
        }

    }

    /**
     * Milliseconds for a sample count: channel cancels the factor added by the caller, so 44,100
     * frames at 44.1 kHz give 1000 ms, truncated to int.
     */
    private int getTimeOfFrames(int frame) {
        return (int) ((double) frame / sampleRate / channel * 1000);
    }

}
