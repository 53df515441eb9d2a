package com.calnevio.qinzizuji.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.calnevio.qinzidianping.util.AppUtils;
import com.calnevio.qinzizuji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat face manager. init builds the face table: each face drawable has the
 * text code "[name]" (name = the drawable's name) that stands for it in a message. The faces are
 * split into pages of 20 for the face panel, each page ending with the delete key. The
 * createSpannable and formatContent methods show the codes in a text as the face images.
 */
public class FaceManager {
	private static FaceManager instance;

	// faces per panel page, not counting the delete key (3 rows of 7)
	private static final int PAGE_SIZE = 20;
	// shown size of a face in text, in dp
	private static final int FACE_SIZE_DP = 20;

	private static final int[] FACE_IDS = {
			R.drawable.angrya, R.drawable.bba, R.drawable.bs, R.drawable.bs2, R.drawable.bye, R.drawable.bz,
			R.drawable.cake, R.drawable.cj, R.drawable.come, R.drawable.cool, R.drawable.crazya, R.drawable.cry,
			R.drawable.cza, R.drawable.dizzya, R.drawable.fuyun, R.drawable.geili,
			R.drawable.good, R.drawable.gza, R.drawable.h, R.drawable.hatea, R.drawable.hearta, R.drawable.heia,
			R.drawable.horse2, R.drawable.hsa, R.drawable.hufen, R.drawable.j, R.drawable.k, R.drawable.kbsa,
			R.drawable.kl, R.drawable.laugh, R.drawable.lazu, R.drawable.ldln, R.drawable.liwu, R.drawable.lovea,
			R.drawable.m, R.drawable.mb, R.drawable.money, R.drawable.nm, R.drawable.no, R.drawable.ok,
			R.drawable.otm, R.drawable.panda, R.drawable.pig, R.drawable.rabbit, R.drawable.sad, R.drawable.sada,
			R.drawable.sb, R.drawable.shamea, R.drawable.shenshou, R.drawable.sk, R.drawable.sleepa, R.drawable.sleepya,
			R.drawable.smilea, R.drawable.sw, R.drawable.sweata, R.drawable.t, R.drawable.tootha, R.drawable.tza,
			R.drawable.unheart, R.drawable.vw, R.drawable.wg, R.drawable.wq, R.drawable.x, R.drawable.ye,
			R.drawable.yhh, R.drawable.yw, R.drawable.yx, R.drawable.z2, R.drawable.zhh, R.drawable.zy,
	};
	private static final String[] FACE_NAMES = {
			"angrya", "bba", "bs", "bs2", "bye", "bz", "cake", "cj", "come", "cool",
			"crazya", "cry", "cza", "dizzya", "fuyun", "geili", "good", "gza",
			"h", "hatea", "hearta", "heia", "horse2", "hsa", "hufen", "j", "k", "kbsa",
			"kl", "laugh", "lazu", "ldln", "liwu", "lovea", "m", "mb", "money", "nm",
			"no", "ok", "otm", "panda", "pig", "rabbit", "sad", "sada", "sb", "shamea",
			"shenshou", "sk", "sleepa", "sleepya", "smilea", "sw", "sweata", "t", "tootha", "tza",
			"unheart", "vw", "wg", "wq", "x", "ye", "yhh", "yw", "yx", "z2",
			"zhh", "zy",
	};

	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	/** One list per panel page. */
	public List<List<Face>> faceGroups = new ArrayList<List<Face>>();
	private HashMap<String, Integer> faceMap = new HashMap<String, Integer>();

	public static FaceManager getInstance() {
		if (instance == null) {
			instance = new FaceManager();
		}
		return instance;
	}

	/**
	 * Builds the code table and the panel pages; a second call rebuilds them.
	 */
	public void init(Context context) {
		faceMap.clear();
		faceGroups.clear();
		List<Face> page = new ArrayList<Face>();
		for (int i = 0; i < FACE_IDS.length; i++) {
			String code = "[" + FACE_NAMES[i] + "]";
			faceMap.put(code, FACE_IDS[i]);
			page.add(new Face(FACE_IDS[i], code));
			if (page.size() == PAGE_SIZE || i == FACE_IDS.length - 1) {
				page.add(new Face(R.drawable.face_del_icon, ""));
				faceGroups.add(page);
				page = new ArrayList<Face>();
			}
		}
	}

	/**
	 * @return whether text is the code of a face, such as "[smile]"
	 */
	public boolean isFace(String text) {
		return faceMap.containsKey(text);
	}

	/**
	 * @return name shown as the face image resId
	 */
	public SpannableString createSpannable(Context context, int resId, String name) {
		SpannableString spannable = new SpannableString(name);
		spannable.setSpan(new ImageSpan(faceDrawable(context, resId)), 0, name.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * @return text with every known face code shown as its image; other text is kept as it is
	 */
	public SpannableString createSpannable(Context context, String text) {
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = FACE_PATTERN.matcher(text);
		while (matcher.find()) {
			Integer resId = faceMap.get(matcher.group());
			if (resId != null) {
				spannable.setSpan(new ImageSpan(faceDrawable(context, resId)), matcher.start(),
						matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * The same conversion, for the message list rows.
	 */
	public CharSequence formatContent(Context context, String text) {
		return createSpannable(context, text);
	}

	private Drawable faceDrawable(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		int size = (int) (AppUtils.getScreenDensity(context) * FACE_SIZE_DP);
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}
}
