package ch.galrorex.business;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One pad of a kit: the parameters of a PadPrm block, kept as decimal strings like BCKit.
 */
public class BCPad {
	private String	Wv;				// PAD_WV:				Wave						-1~999
	private String	WvLevel;			// PAD_WVLEVEL:			Wave Level				0~100
	private String	WvPan;			// PAD_WVPAN:			Wave Pan					0~30
	private String	PlayMode;		// PAD_PLAYMODE:			Play Mode				0~1
	private String	OutAsgn;			// PAD_OUTASGN:			Output Assign			0~4
	private String	MuteGrp;			// PAD_MUTEGRP:			Mute Group				0~9
	private String	TempoSync;		// PAD_TEMPOSYNC:		Tempo Sync				0~1
	private String	PadMidiCh;		// PAD_MIDICH:			Pad MIDI Channel			-1~15
	private String	NoteNum;			// PAD_NOTENUM:			MIDI Note Number			-1~127
	private String	MidiCtrl;		// PAD_MIDICTRL:			External Control			0~1
	private String	Loop;			// PAD_LOOP:				Loop						0~4
	private String	TrigType;		// PAD_TRIGTYPE:			Trigger Type				0~1
	private String	GateTime;		// PAD_GATETIME:			Gate Time				-1~79
	private String	Dynamics;		// PAD_DYNAMICS:			Dynamics					0~1
	private String	VoiceAsgn;		// PAD_VOICEASGN:		Voice Assign Mono/Poly	0~1
	private String	Reverse;			// PAD_REVERSE:			Reverse					0~1
	private String	SubWv;			// PAD_SUBWV:			Sub Wave					-1~999
	private String	SubWvLevel;		// PAD_SUBWVLEVEL:		Sub Wave Level			0~100
	private String	SubWvPan;		// PAD_SUBWVPAN:			Sub Wave Pan				0~30

	/**
	 * Labels of the choice boxes, by value. Controller fills its choice boxes from values() and
	 * selects index value + 1, so each map begins with the key "-1".
	 */
	public static final Map<String, String> padMidiCh = new LinkedHashMap<String, String>();
	public static final Map<String, String> midiNotes = new LinkedHashMap<String, String>();
	public static final Map<String, String> gate = new LinkedHashMap<String, String>();

	static {
		String[] noteNames = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

		padMidiCh.put("-1", "OFF");
		for (int i = 0 ; i < 16 ; i++){
			padMidiCh.put(Integer.toString(i), Integer.toString(i + 1));
		}
		midiNotes.put("-1", "OFF");
		for (int i = 0 ; i < 128 ; i++){
			midiNotes.put(Integer.toString(i), noteNames[i % 12] + (i / 12 - 1) + " (" + i + ")");
		}
		gate.put("-1", "OFF");
		for (int i = 0 ; i < 80 ; i++){
			gate.put(Integer.toString(i), (i + 1) / 10 + "." + (i + 1) % 10 + "s");
		}
	}

	public BCPad(){
		initPad();
	}

	/**
	 * The values of a PadPrm block in a new kit file, except NoteNum, which is -1 (off).
	 */
	public void initPad(){
		setWv("-1");
		setWvLevel("100");
		setWvPan("15");
		setPlayMode("0");
		setOutAsgn("0");
		setMuteGrp("0");
		setTempoSync("0");
		setPadMidiCh("-1");
		setNoteNum("-1");
		setMidiCtrl("0");
		setLoop("0");
		setTrigType("0");
		setGateTime("-1");
		setDynamics("1");
		setVoiceAsgn("1");
		setReverse("0");
		setSubWv("-1");
		setSubWvLevel("100");
		setSubWvPan("15");
	}

	public String getWv(){
		return Wv;
	}

	public void setWv(String value){
		this.Wv = value;
	}

	public String getWvLevel(){
		return WvLevel;
	}

	public void setWvLevel(String value){
		this.WvLevel = value;
	}

	public String getWvPan(){
		return WvPan;
	}

	public void setWvPan(String value){
		this.WvPan = value;
	}

	public String getPlayMode(){
		return PlayMode;
	}

	public void setPlayMode(String value){
		this.PlayMode = value;
	}

	public String getOutAsgn(){
		return OutAsgn;
	}

	public void setOutAsgn(String value){
		this.OutAsgn = value;
	}

	public String getMuteGrp(){
		return MuteGrp;
	}

	public void setMuteGrp(String value){
		this.MuteGrp = value;
	}

	public String getTempoSync(){
		return TempoSync;
	}

	public void setTempoSync(String value){
		this.TempoSync = value;
	}

	public String getPadMidiCh(){
		return PadMidiCh;
	}

	public void setPadMidiCh(String value){
		this.PadMidiCh = value;
	}

	public String getNoteNum(){
		return NoteNum;
	}

	public void setNoteNum(String value){
		this.NoteNum = value;
	}

	public String getMidiCtrl(){
		return MidiCtrl;
	}

	public void setMidiCtrl(String value){
		this.MidiCtrl = value;
	}

	public String getLoop(){
		return Loop;
	}

	public void setLoop(String value){
		this.Loop = value;
	}

	public String getTrigType(){
		return TrigType;
	}

	public void setTrigType(String value){
		this.TrigType = value;
	}

	public String getGateTime(){
		return GateTime;
	}

	public void setGateTime(String value){
		this.GateTime = value;
	}

	public String getDynamics(){
		return Dynamics;
	}

	public void setDynamics(String value){
		this.Dynamics = value;
	}

	public String getVoiceAsgn(){
		return VoiceAsgn;
	}

	public void setVoiceAsgn(String value){
		this.VoiceAsgn = value;
	}

	public String getReverse(){
		return Reverse;
	}

	public void setReverse(String value){
		this.Reverse = value;
	}

	public String getSubWv(){
		return SubWv;
	}

	public void setSubWv(String value){
		this.SubWv = value;
	}

	public String getSubWvLevel(){
		return SubWvLevel;
	}

	public void setSubWvLevel(String value){
		this.SubWvLevel = value;
	}

	public String getSubWvPan(){
		return SubWvPan;
	}

	public void setSubWvPan(String value){
		this.SubWvPan = value;
	}
}
