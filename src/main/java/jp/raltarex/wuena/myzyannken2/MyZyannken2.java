/*
 * Runs a three-player rock-paper-scissors experiment inside a custom View, playing one round per
 * onDraw call. Each draw increments the trial count ct, picks a random hand from 1 to 3 for each
 * player and draws the matching bitmap. It then adds one to exactly one of the seven outcome
 * counters d1–d7 and prints every count with its share of ct. onTouchEvent drives the mode through
 * flag and syoki: touches one to four each play a single round, the fifth makes onDraw invalidate
 * itself so rounds repeat every frame, the sixth stops that, and the seventh zeroes all counters.
 */
package jp.raltarex.wuena.myzyannken2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

public class MyZyannken2 extends View {
    /**
     * Each constructor ends in init, so the bitmaps are loaded whether the view is built in code
     * or inflated from a layout with attributes.
     */
    public MyZyannken2(Context context) {            // コンストラクタ
        super(context);
        init(context);
    }
    public MyZyannken2(Context context, @Nullable AttributeSet attrs) {                     // コンストラクタ
        super(context, attrs);
        init(context);
    }
    public MyZyannken2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {   // コンストラクタ
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Decodes the three hand images once per view. onDraw never changes these originals; it builds
     * scaled copies from them on every draw, so the scaling never compounds.
     */
    private void init(Context context) {     //初期化処理
        Resources r = context.getResources();
        bitmap1 = BitmapFactory.decodeResource(r, R.drawable.guu);
        bitmap2 = BitmapFactory.decodeResource(r, R.drawable.pii);
        bitmap3 = BitmapFactory.decodeResource(r, R.drawable.paa);

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        width = disp.getWidth();
        height = disp.getHeight();
    }

    // フィールド定義
    private Bitmap bitmap1 = null;  // guu
    private Bitmap bitmap2 = null;  // pii
    private Bitmap bitmap3 = null;  // paa
    int ct = 0;       // 対戦回数
    /**
     * Hand codes: 1 shows bitmap1 (guu), 2 shows bitmap2, 3 shows bitmap3. onDraw replaces the
     * starting values with random ones before classifying them.
     */
    int r1 = 1, r2 = 2, r3 = 3;         // A君、B君、C君の手
    int d1 = 0;           // あいこ回数
    int d2 = 0;           // Ａ君だけが勝った回数
    int d3 = 0;           // Ｂ君だけが勝った回数
    int d4 = 0;           // Ｃ君だけが勝った回数
    int d5 = 0;           // Ａ君だけが負けた回数
    int d6 = 0;           // Ｂ君だけが負けた回数
    int d7 = 0;           // Ｃ君だけが負けた回数
    int width, height;
    /**
     * Advanced by each touch and wrapped into 0–5. Only the value 5 keeps onDraw re-invalidating
     * itself.
     */
    int flag = 0;         // 自動で動いているかチェック用フラグ
    /**
     * Counts touches since the last reset and moves in step with flag. Reaching 7 on the seventh
     * touch triggers the reset.
     */
    int syoki = 0;        // 初期化までのタッチ回数のカウント
    float spareX=0, spareY=0;

    @Override
    protected void onDraw(Canvas canvas) {
        // Incremented first on every call, whatever triggered it, so ct is at least 1 when the
        // ratios below divide by it, and it always equals d1+d2+…+d7.
        ct++;   //実験回数カウントを＋１する
        super.onDraw(canvas);

        canvas.drawColor(Color.WHITE);

        // 背景の四角を描く
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setAlpha(50);
        // All panel coordinates hang off an origin of (width/2 − 360, height/2 − 600), which
        // centres a 720×1200-pixel area. For example, a 1080×1920 view gives origin (180, 360),
        // and this rectangle spans x 190–890 and y 370–1550.
        canvas.drawRect(getWidth()/2-360 + 10, getHeight()/2-600 + 10, getWidth()/2-360 + 710, getHeight()/2-600 + 1190, paint);   //縦長の四角

        paint.setAlpha(10000);
        // setColor replaces the alpha as well, so the border is drawn with Color.BLUE's own full
        // opacity rather than with the value just set.
        paint.setColor(Color.BLUE);
        // Drawing each edge twice, with inset 0 and inset 1, gives a border two pixels thick.
        for(int inset = 0; inset < 2; inset++) {
            canvas.drawLine(getWidth()/2-360 + 10 + inset, getHeight()/2-600 + 10 + inset, getWidth()/2-360 + 10 + inset, getHeight()/2-600 + 1190 - inset, paint);  //左縦線
            canvas.drawLine(getWidth()/2-360 + 10 + inset, getHeight()/2-600 + 1190 - inset, getWidth()/2-360 + 710 - inset, getHeight()/2-600 + 1190 - inset, paint); //下横線
            canvas.drawLine(getWidth()/2-360 + 710 - inset, getHeight()/2-600 + 1190 - inset, getWidth()/2-360 + 710 - inset, getHeight()/2-600 + 10 + inset, paint); //右縦線
            canvas.drawLine(getWidth()/2-360 + 710 - inset, getHeight()/2-600 + 10 + inset, getWidth()/2-360 + 10 + inset, getHeight()/2-600 + 10 + inset, paint); //上横線
        }

        paint.setColor(Color.BLUE);
        paint.setTextSize(45);
        String title = "【３人のじゃんけん】";

        canvas.drawText(title, getWidth()/2 - 360 + (120-30) + 55, getHeight()/2 - 600 + 80, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        canvas.drawText("Ａ君", getWidth()/2 - 360 + 123 + 110 - 5, getHeight()/2 - 600 + 210 + 40, paint);
        canvas.drawText("Ｂ君", getWidth()/2 - 360 + 223 + 110 - 5, getHeight()/2 - 600 + 210 + 40, paint);
        canvas.drawText("Ｃ君", getWidth()/2 - 360 + 323 + 110 - 5, getHeight()/2 - 600 + 210 + 40, paint);
        //---------------------ＡＢＣ君の出した手をビットマップで表示する

        // 画面密度に合わせて画像の縮尺を決める
        float scaleX, scaleY;
        // The scale factor is 320 / densityDpi: 480 dpi gives 0.667, 320 gives 1.0 and 160 gives
        // 2.0. The zero check covers the case where MainActivity.onCreate has not stored a
        // density.
        if(MainActivity.ritsu != 0) {
            scaleX = 320.0f / MainActivity.ritsu;
            scaleY = 320.0f / MainActivity.ritsu;
        } else {
            scaleX = 1.00f;
            scaleY = 1.00f;
        }

        Matrix mtx = new Matrix();
        mtx.postScale(scaleX, scaleY);
        // The scaled copies are rebuilt from the unscaled originals on every draw, with filtering
        // turned on by the true flag.
        Bitmap bmp1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), mtx, true);
        Bitmap bmp2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), mtx, true);
        Bitmap bmp3 = Bitmap.createBitmap(bitmap3, 0, 0, bitmap3.getWidth(), bitmap3.getHeight(), mtx, true);

        if (bmp1 != null && bmp2 != null && bmp3 !=null) { //３人の手をランダムに決めて表示
            //---------------------Ａ君ＢＩＴＭＡＰ表示
            r1 = (int) ((Math.random() * 3) + 1);
            // r1 comes from Math.random(), which lies in [0, 1), so times 3 plus 1 lies in [1, 4),
            // and the cast truncates it to 1, 2 or 3 with equal chance. For example, 0.70 gives
            // 3.1, which becomes 3.
            if (r1 == 1) {
                canvas.drawBitmap(bmp1, getWidth() / 2 - 360 + 128 - 10 + 110, getHeight() / 2 - 600 + 150 - 5, paint); //グウ
            } else if (r1 == 2) {
                canvas.drawBitmap(bmp2, getWidth() / 2 - 360 + 128 - 10 + 110, getHeight() / 2 - 600 + 150 - 5, paint); //チョキ
            } else if (r1 == 3) {
                canvas.drawBitmap(bmp3, getWidth() / 2 - 360 + 128 - 10 + 110, getHeight() / 2 - 600 + 150 - 5, paint); //パア
            }
            //---------------------Ｂ君ＢＩＴＭＡＰ表示
            r2 = (int) ((Math.random() * 3) + 1);
            if (r2 == 1) {
                canvas.drawBitmap(bmp1, getWidth() / 2 - 360 + 228 - 10 + 110, getHeight() / 2 - 600 + 150 - 5, paint); //グウ
            } else if (r2 == 2) {
                canvas.drawBitmap(bmp2, getWidth() / 2 - 360 + 228 - 10 + 110, getHeight() / 2 - 600 + 150 - 5, paint); //チョキ
            } else if (r2 == 3) {
                canvas.drawBitmap(bmp3, getWidth() / 2 - 360 + 228 - 10 + 110, getHeight() / 2 - 600 + 150 - 5, paint); //パア
            }
            //---------------------Ｃ君ＢＩＴＭＡＰ表示
            r3 = (int) ((Math.random() * 3) + 1);
            if (r3 == 1) {
                canvas.drawBitmap(bmp1, getWidth() / 2 - 360 + 328 - 10 + 110, getHeight() / 2 - 600 + 150 - 5, paint); //グウ
            } else if (r3 == 2) {
                canvas.drawBitmap(bmp2, getWidth() / 2 - 360 + 328 - 10 + 110, getHeight() / 2 - 600 + 150 - 5, paint); //チョキ
            } else if (r3 == 3) {
                canvas.drawBitmap(bmp3, getWidth() / 2 - 360 + 328 - 10 + 110, getHeight() / 2 - 600 + 150 - 5, paint); //パア
            }
        }

        //---------------------勝敗チェック
        if (r1 == 1 && r2 == 1 && r3 == 1) {     //グウグウグウ
            // Nine of the 27 hand combinations are draws: the three where all hands match and the
            // six where all three hands differ. The chains below give each of the other 18 to
            // exactly one counter, so every round adds to exactly one of d1–d7.
            d1++;
        } else if (r1 == 2 && r2 == 2 && r3 == 2) {   //チョキチョキチョキ
            d1++;
        } else if (r1 == 3 && r2 == 3 && r3 == 3) {   //パアパアパア
            d1++;
        } else if (r1 == 1 && r2 == 2 && r3 == 3) {   //グウチョキパア
            d1++;
        } else if (r1 == 1 && r2 == 3 && r3 == 2) {   //グウパアチョキ
            d1++;
        } else if (r1 == 2 && r2 == 1 && r3 == 3) {   //チョキグウパア
            d1++;
        } else if (r1 == 2 && r2 == 3 && r3 == 1) {   //チョキパアグウ
            d1++;
        } else if (r1 == 3 && r2 == 1 && r3 == 2) {   //パアグウチョキ
            d1++;
        } else if (r1 == 3 && r2 == 2 && r3 == 1) {   //パアチョキグウ
            d1++;
        }
        //----------------------ＡだけがＷＩＮ
        if (r1 == 1 && r2 == 2 && r3 == 2) {    //グウチョキチョキ
            // 1 beats 2, 2 beats 3 and 3 beats 1, so A alone wins when B and C share the hand that
            // A's hand beats. For example, in (3,1,1) A's 3 beats the 1 held by both B and C.
            d2++;
        } else if (r1 == 2 && r2 == 3 && r3 == 3) { //チョキパアパア
            d2++;
        } else if (r1 == 3 && r2 == 1 && r3 == 1) { //パアグウグウ
            d2++;
        }
        //----------------------ＢだけがＷＩＮ
        if (r1 == 2 && r2 == 1 && r3 == 2) {    //チョキグウチョキ
            d3++;
        } else if (r1 == 3 && r2 == 2 && r3 == 3) { //パアチョキパア
            d3++;
        } else if (r1 == 1 && r2 == 3 && r3 == 1) { //グウパアグウ
            d3++;
        }
        //----------------------ＣだけがＷＩＮ
        if (r1 == 2 && r2 == 2 && r3 == 1) {    //チョキチョキグウ
            d4++;
        } else if (r1 == 3 && r2 == 3 && r3 == 2) { //パアパアチョキ
            d4++;
        } else if (r1 == 1 && r2 == 1 && r3 == 3) { //グウグウパア
            d4++;
        }
        //----------------------ＡだけがＬＯＳＥ
        if (r1 == 1 && r2 == 3 && r3 == 3) {    //グウパアパア
            // A alone loses when B and C share the hand that beats A's. For example, in (1,3,3)
            // both 3s beat A's 1.
            d5++;
        } else if (r1 == 2 && r2 == 1 && r3 == 1) { //チョキグウグウ
            d5++;
        } else if (r1 == 3 && r2 == 2 && r3 == 2) { //パアチョキチョキ
            d5++;
        }
        //----------------------ＢだけがＬＯＳＥ
        if (r1 == 3 && r2 == 1 && r3 == 3) {    //パアグウパア
            d6++;
        } else if (r1 == 1 && r2 == 2 && r3 == 1) { //グウチョキグウ
            d6++;
        } else if (r1 == 2 && r2 == 3 && r3 == 2) { //チョキパアチョキ
            d6++;
        }
        //----------------------ＣだけがＬＯＳＥ
        if (r1 == 3 && r2 == 3 && r3 == 1) {    //パアパアグウ
            d7++;
        } else if (r1 == 1 && r2 == 1 && r3 == 2) { //グウグウチョキ
            d7++;
        } else if (r1 == 2 && r2 == 2 && r3 == 3) { //チョキチョキパア
            d7++;
        }

        //-------------数字を表示
        paint.setColor(Color.BLACK);
        paint.setTextSize(35);
        // The (float) cast forces floating division, and since ct is at least 1 from the top of
        // onDraw it never divides by zero. For example, d1 = 4 and ct = 12 prints 0.33333334. Over
        // many rounds the shares tend to 9/27 for draws and 3/27 for each other counter, the
        // values the note below names.
        canvas.drawText("あいこの回数 " + d1 + " ( " + (float)d1/ct + " )", getWidth()/2 - 360 + 30, getHeight()/2 - 600 + 260 + 100 + 50, paint);
        canvas.drawText("Ａ君だけが勝った回数 " + d2 + " ( " + (float)d2/ct + " )", getWidth()/2 - 360 + 30, getHeight()/2 - 600 + 290 + 100 + 15 + 50, paint);
        canvas.drawText("Ｂ君だけが勝った回数 " + d3 + " ( " + (float)d3/ct + " )", getWidth()/2 - 360 + 30, getHeight()/2 - 600 + 320 + 100 + 30 + 50, paint);
        canvas.drawText("Ｃ君だけが勝った回数 " + d4 + " ( " + (float)d4/ct + " )", getWidth()/2 - 360 + 30, getHeight()/2 - 600 + 350 + 100 + 45 + 50, paint);
        canvas.drawText("Ａ君だけが負けた回数 " + d5 + " ( " + (float)d5/ct + " )", getWidth()/2 - 360 + 30, getHeight()/2 - 600 + 380 + 100 + 60 + 50, paint);
        canvas.drawText("Ｂ君だけが負けた回数 " + d6 + " ( " + (float)d6/ct + " )", getWidth()/2 - 360 + 30, getHeight()/2 - 600 + 410 + 100 + 75 + 50, paint);
        canvas.drawText("Ｃ君だけが負けた回数 " + d7 + " ( " + (float)d7/ct + " )", getWidth()/2 - 360 + 30, getHeight()/2 - 600 + 440 + 100 + 90 + 50, paint);

        // 実験回数を表示
        paint.setColor(Color.BLUE);
        canvas.drawText("実験回数 " + ct, getWidth()/2 - 360 + 50, getHeight()/2 - 600 + 300 + 50, paint);

        //-------------注意書きを表示
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        canvas.drawText("■括弧内の数字は回数の割合を表しています。", getWidth()/2 - 360 + 50, getHeight()/2 - 600 + 800, paint);
        canvas.drawText("■あいこの割合は 0.33333･･･ に、あいこ以外", getWidth()/2 - 360 + 50, getHeight()/2 - 600 + 800 + 40, paint);
        canvas.drawText("　の割合は 0.11111･･･ に近づく様子を観察し", getWidth()/2 - 360 + 50, getHeight()/2 - 600 + 800 + 40 + 30, paint);
        canvas.drawText("　てみましょう。", getWidth()/2 - 360 + 50, getHeight()/2 - 600 + 800 + 40 + 30 + 30, paint);
        canvas.drawText("※ 画面を５回タッチすると自動になります。", getWidth()/2 - 360 + 50, getHeight()/2 - 600 + 800 + 40 + 30 + 30 + 50,paint);
        canvas.drawText("※ 画面をタッチすると自動が止まります。", getWidth()/2 - 360 + 50, getHeight()/2 - 600 + 800 + 40 + 30 + 30 + 50 + 40, paint);
        canvas.drawText("※ 更に画面をタッチすると初期化されます。", getWidth()/2 - 360 + 50, getHeight()/2 - 600 + 800 + 40 + 30 + 30 + 50 + 40 + 40, paint);
        canvas.drawText("※ 画面が暗くなったらタイトルバーをタッチ！" , getWidth()/2 - 360 + 50, getHeight()/2 - 600 + 800 + 40 + 30 + 30 + 50 + 40 + 40 + 40, paint);

        // 著作権を表示
        paint.setColor(Color.BLUE);
        paint.setTextSize(30);
        String msg ="Copyright(C) Y.Mori 2021.2.14";
        canvas.drawText(msg, getWidth()/2 - 360 + 150 + 5, getHeight()/2 - 600 + 800 + 40 + 30 + 30 + 50 + 40 + 40 + 40 + 60, paint);


        // flag stays in 0–5, so this runs only at 5. Calling invalidate from inside onDraw
        // schedules the next draw, so rounds run once per frame until a touch moves flag off 5.
        if (flag >= 5) {
            //ここではオートの時だけ動く
            invalidate();
        }
    }
    @Override
    public boolean onTouchEvent (MotionEvent event) {
        flag++; //flagに１を足す
        // On the fifth touch flag becomes 5 and auto mode starts. On the sixth, 6 % 6 gives 0 and
        // auto mode stops.
        flag = flag % 6;    //flagを0～5の範囲で循環させる
        syoki++;  //タッチ回数をカウント＋１
        // True only on the seventh touch since the last reset. Clearing flag as well keeps it in
        // step with syoki for the next cycle, and the invalidate below then plays one round, so
        // the display restarts at trial 1.
        if (syoki > 6) {
            ct = 0;
            d1 = 0;  // あいこ回数
            d2 = 0;  // Ａ君だけが勝った回数
            d3 = 0;  // Ｂ君だけが勝った回数
            d4 = 0;  // Ｃ君だけが勝った回数
            d5 = 0;  // Ａ君だけが負けた回数
            d6 = 0;  // Ｂ君だけが負けた回数
            d7 = 0;  // Ｃ君だけが負けた回数
            flag = 0;
            syoki = 0;  //タッチ回数のカウントを初期化
        }
        // Every touch, including the one that stops auto mode or resets, requests one onDraw and
        // so plays one round.
        invalidate();                      //再描画命令（onDraw)
        // Returning false means only the down event of each gesture reaches this method, so one
        // press counts as one touch.
        return false;
    }
}
