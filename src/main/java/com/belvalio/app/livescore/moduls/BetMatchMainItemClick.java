/*
 * Handles taps on the odds cells of a match prediction row. Only items of type -3 are handled, and
 * only when their status is not one of the listed closed values. For each tapped cell the code
 * builds a dialog title, a match title and a pick text with a coloured name, then parses the
 * chosen odds string to a float. These pass, with the match code, a team id and a per-cell
 * counter, to checkBet. checkBet sends a logged-out user to the sign-in dialog. Otherwise
 * showDialogBet hands everything to the User singleton's betMatch and attaches the listener set
 * through setOnBetListener.
 */
package com.belvalio.app.livescore.moduls;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.belvalio.app.livescore.R;
import com.belvalio.app.livescore.dialogs.SingDialog;
import com.belvalio.app.livescore.interfaces.OnItemRecyclerViewClickListener;
import com.belvalio.app.livescore.interfaces.TypeObject;
import com.belvalio.app.livescore.models.BetMatchPredictInfo;
import com.belvalio.app.livescore.models.User;
import com.belvalio.app.livescore.utils.Converter;
import com.belvalio.app.livescore.utils.OtherUtils;
import com.belvalio.app.livescore.utils.TyLeBet;

public class BetMatchMainItemClick implements OnItemRecyclerViewClickListener {
    /**
     * Host fragment. It supplies the strings, the context for the toast, the activity for the bet
     * dialog and the child fragment manager for the sign-in dialog.
     */
    private Fragment fragment;
    /**
     * Handed to the User singleton each time a bet dialog is opened. It stays null until
     * setOnBetListener is called, and is passed on as it is.
     */
    private User.OnBetListener onBetListener;
    public BetMatchMainItemClick(Fragment fragmentContent) {fragment=fragmentContent;}

    /**
     * Only dialogs opened after this call get the new listener, because showDialogBet reads the
     * field at click time.
     */
    public void setOnBetListener(User.OnBetListener onBetListener) {
        this.onBetListener = onBetListener;
    }

    @Override
    public void onItemRecyclerViewClick(View view, TypeObject typeObject) {
        // Only type -3 items are cast to BetMatchPredictInfo. Any other type matches no case, so
        // the click does nothing.
        switch (typeObject.getType()){
            case -3:
                BetMatchPredictInfo betMatchPredictInfo=(BetMatchPredictInfo)typeObject;
                int status=betMatchPredictInfo.getStatus();
                // Betting is closed for matches in these states
                if(status==5||status==8||status==9||status==15||status==11||status==12){
                    // The break leaves the outer switch, so no dialog opens and no bet text is
                    // built.
                    Toast.makeText(fragment.getContext(),R.string.text_msg_full_time,Toast.LENGTH_SHORT).show();
                    break;
                }
                Converter converter=Converter.getInstance();
                // The score is wrapped in brackets. Each '?' in it is turned into '0' when it is
                // appended to the bet text, so a value "1-?" would show as "[1-0]".
                String tyso="["+betMatchPredictInfo.getTySo()+"]";
                String pick=fragment.getString(R.string.text_lable_pick);

                OtherUtils otherUtils=OtherUtils.getInstance();
                String betInfo;
                String titleBet,title;
                float fValue,fTyLe;
                // Each case maps one tapped cell to its bet, and a view id with no case does
                // nothing. The last three checkBet arguments are the side, the parsed odds and a
                // type code. The side is 1 or 2, or 0 for the X cell. The type code is 1 for the
                // europe cells, 0 for asian FT, 3 for asian HT, 2 for tai/xiu FT and 4 for tai/xiu
                // HT.
                switch (view.getId()){
                    case R.id.row_recycler_view_bet_match_content_tvKeoChauAuDoiA:
                        //Bet Au
                        titleBet=fragment.getString(R.string.text_label_bet)+ " " +fragment.getString(R.string.text_label_europe)+" "+"FT";
                        title=betMatchPredictInfo.getTenDoiA()+" - "+betMatchPredictInfo.getTenDoiB();

                        // getTyleChapBongSetBet gets the X value and a flag, which is true for
                        // team A and false for team B in these cases. Its result becomes the float
                        // value sent to checkBet.
                        fValue= TyLeBet.getTyleChapBongSetBet(betMatchPredictInfo.getKeoChauAu_X(),true);
                        betInfo=pick+" "+otherUtils.setColorString(betMatchPredictInfo.getTenDoiA(),Color.RED)+" @"+betMatchPredictInfo.getKeoChauAuDoiA()+" @ "+tyso.replace("?","0");
                        fTyLe=converter.convertKeoToFloat(betMatchPredictInfo.getKeoChauAuDoiA());


                        // Passes team A's id and team A's own counter with side 1 and type 1. The
                        // raw X string goes along with the float derived from it.
                        checkBet(titleBet,title,betInfo,betMatchPredictInfo.getMaTran(),betMatchPredictInfo.getIDDoiA(),betMatchPredictInfo.getSaoDatChauAuDoiA(),fValue,betMatchPredictInfo.getKeoChauAu_X(),1,fTyLe,1);

                        break;
                    case R.id.row_recycler_view_bet_match_content_tvKeoChauAuDoiB:
                        //Bet Au
                        titleBet=fragment.getString(R.string.text_label_bet)+ " " +fragment.getString(R.string.text_label_europe)+" "+"FT";
                        title=betMatchPredictInfo.getTenDoiA()+" - "+betMatchPredictInfo.getTenDoiB();

                        // Same as the team A cell but with the flag false, team B's name, odds, id
                        // and counter, and side 2.
                        fValue= TyLeBet.getTyleChapBongSetBet(betMatchPredictInfo.getKeoChauAu_X(),false);
                        betInfo=pick+" "+otherUtils.setColorString(betMatchPredictInfo.getTenDoiB(),Color.RED)+" @"+betMatchPredictInfo.getKeoChauAuDoiB()+" @ "+tyso.replace("?","0");
                        fTyLe=converter.convertKeoToFloat(betMatchPredictInfo.getKeoChauAuDoiB());

                        checkBet(titleBet,title,betInfo,betMatchPredictInfo.getMaTran(),betMatchPredictInfo.getIDDoiB(),betMatchPredictInfo.getSaoDatChauAuDoiB(),fValue,betMatchPredictInfo.getKeoChauAu_X(),2,fTyLe,1);
                        break;
                    case R.id.row_recycler_view_bet_match_content_tvKeoChauAu:
                        //Bet Au
                        titleBet=fragment.getString(R.string.text_label_bet)+ " " +fragment.getString(R.string.text_label_europe)+" "+"FT";
                        title=betMatchPredictInfo.getTenDoiA()+" - "+betMatchPredictInfo.getTenDoiB();
                        // The X cell has no team. It passes team id -1, value 0 and an empty
                        // string, with side 0 and type 1.
                        betInfo=pick+"  X @"+betMatchPredictInfo.getKeoChauAu_X()+" @"+tyso.replace("?","0");
                        fTyLe=converter.convertKeoToFloat(betMatchPredictInfo.getKeoChauAu_X());
                        checkBet(titleBet,title,betInfo,betMatchPredictInfo.getMaTran(),-1,betMatchPredictInfo.getSaoDatChauAX(),0,"",0,fTyLe,1);
                        break;
                    case R.id.row_recycler_view_bet_match_content_tvKeoChauADoiAFT:
                        //Bet A
                        titleBet=fragment.getString(R.string.text_label_bet)+ " " +fragment.getString(R.string.text_label_asian)+" "+"FT";
                        fValue=TyLeBet.getTyleChapBongSetBet(betMatchPredictInfo.getKeoChauA_X(),true);

                        // A plus sign is added only for positive values, so 0.5 shows as "+0.5"
                        // while 0 and -0.5 show as "0.0" and "-0.5". String.valueOf on a float
                        // always prints a decimal part.
                        String sKeo;
                        if(fValue<=0){
                            sKeo=String.valueOf(fValue);
                        }
                        else{
                            sKeo=String.valueOf(fValue);
                            sKeo="+"+sKeo;
                        }

                        title=betMatchPredictInfo.getTenDoiA()+" - "+betMatchPredictInfo.getTenDoiB();
                        // The handicap and the odds are joined with no space, giving text like
                        // "+0.5@<odds> @ [score]".
                        betInfo=pick+" "+otherUtils.setColorString(betMatchPredictInfo.getTenDoiA(),Color.RED)+" "+sKeo+"@"+betMatchPredictInfo.getKeoChauADoiA()+" @ "+tyso.replace("?","0");
                        fTyLe=converter.convertKeoToFloat(betMatchPredictInfo.getKeoChauADoiA());
                        // Unlike the europe cells, the asian cells pass value 0 and an empty
                        // string. The computed handicap reaches the dialog only through the bet
                        // text.
                        checkBet(titleBet,title,betInfo,betMatchPredictInfo.getMaTran(),betMatchPredictInfo.getIDDoiA(),betMatchPredictInfo.getSaoDatChauADoiA(),0,"",1,fTyLe,0);
                        break;
                    case R.id.row_recycler_view_bet_match_content_tvKeoChauADoiBFT:
                        //Bet A
                        titleBet=fragment.getString(R.string.text_label_bet)+ " " +fragment.getString(R.string.text_label_asian)+" "+"FT";
                        fValue=TyLeBet.getTyleChapBongSetBet(betMatchPredictInfo.getKeoChauA_X(),false);
                        if(fValue<=0){
                            sKeo=String.valueOf(fValue);
                        }
                        else{
                            sKeo=String.valueOf(fValue);
                            sKeo="+"+sKeo;
                        }

                        title=betMatchPredictInfo.getTenDoiA()+" - "+betMatchPredictInfo.getTenDoiB();
                        betInfo=pick +" "+otherUtils.setColorString(betMatchPredictInfo.getTenDoiB(),Color.RED)+" "+sKeo+"@"+betMatchPredictInfo.getKeoChauADoiB()+" @ "+tyso.replace("?","0");
                        fTyLe=converter.convertKeoToFloat(betMatchPredictInfo.getKeoChauADoiB());
                        checkBet(titleBet,title,betInfo,betMatchPredictInfo.getMaTran(),betMatchPredictInfo.getIDDoiB(),betMatchPredictInfo.getSaoDatChauADoiB(),0,"",2,fTyLe,0);
                        break;
                    case R.id.row_recycler_view_bet_match_content_tvKeoChauADoiAHT:
                        //Bet A
                        titleBet=fragment.getString(R.string.text_label_bet)+ " " +fragment.getString(R.string.text_label_asian)+" "+"HT";
                        // The HT variant reads the _HT getters and the H1 counter, and uses type
                        // 3.
                        fValue=TyLeBet.getTyleChapBongSetBet(betMatchPredictInfo.getKeoChauA_X_HT(),true);
                        if(fValue<=0){
                            sKeo=String.valueOf(fValue);
                        }
                        else{
                            sKeo=String.valueOf(fValue);
                            sKeo="+"+sKeo;
                        }
                        title=betMatchPredictInfo.getTenDoiA()+" - "+betMatchPredictInfo.getTenDoiB();
                        betInfo=pick+" "+otherUtils.setColorString(betMatchPredictInfo.getTenDoiA(),Color.RED)+" "+sKeo+"@"+betMatchPredictInfo.getKeoChauADoiA_HT()+" @ "+tyso.replace("?","0");
                        fTyLe=converter.convertKeoToFloat(betMatchPredictInfo.getKeoChauADoiA_HT());
                        checkBet(titleBet,title,betInfo,betMatchPredictInfo.getMaTran(),betMatchPredictInfo.getIDDoiA(),betMatchPredictInfo.getSaoDatChauADoiA_H1(),0,"",1,fTyLe,3);

                        break;
                    case R.id.row_recycler_view_bet_match_content_tvKeoChauADoiBHT:
                        //Bet A
                        titleBet=fragment.getString(R.string.text_label_bet)+ " " +fragment.getString(R.string.text_label_asian)+" "+"HT";
                        fValue=TyLeBet.getTyleChapBongSetBet(betMatchPredictInfo.getKeoChauA_X_HT(),false);
                        if(fValue<=0){
                            sKeo=String.valueOf(fValue);
                        }
                        else{
                            sKeo=String.valueOf(fValue);
                            sKeo="+"+sKeo;
                        }

                        title=betMatchPredictInfo.getTenDoiA()+" - "+betMatchPredictInfo.getTenDoiB();
                        betInfo=pick+" "+otherUtils.setColorString(betMatchPredictInfo.getTenDoiB(),Color.RED)+" "+sKeo+"@"+betMatchPredictInfo.getKeoChauADoiB_HT()+" @ "+tyso.replace("?","0");
                        fTyLe=converter.convertKeoToFloat(betMatchPredictInfo.getKeoChauADoiB_HT());
                        checkBet(titleBet,title,betInfo,betMatchPredictInfo.getMaTran(),betMatchPredictInfo.getIDDoiB(),betMatchPredictInfo.getSaoDatChauADoiB_H1(),0,"",2,fTyLe,3);
                        break;
                    case R.id.row_recycler_view_bet_match_content_tvKeoTaiFT:
                        //Bet Tai
                        titleBet=fragment.getString(R.string.text_label_bet)+ " " +fragment.getString(R.string.text_label_tai) +" - "+fragment.getString(R.string.text_label_xiu)+" FT";
                        title=betMatchPredictInfo.getTenDoiA()+" - "+betMatchPredictInfo.getTenDoiB();
                        // The tai label is coloured, then "_FT", the X line and the team A side
                        // odds follow.
                        betInfo=pick+" "+otherUtils.setColorString(fragment.getString(R.string.text_label_tai),Color.RED)+"_FT "+betMatchPredictInfo.getKeoTaiXiu_X()+" @ "+betMatchPredictInfo.getKeoTaiXiuDoiA()+" @ "+tyso.replace("?","0");
                        fValue=converter.convertKeoToFloat(betMatchPredictInfo.getKeoTaiXiu_X());
                        fTyLe=converter.convertKeoToFloat(betMatchPredictInfo.getKeoTaiXiuDoiA());
                        // The tai cell passes team B's id with side 2, and the xiu cell passes
                        // team A's id with side 1. Here the X line is both parsed into the value
                        // and sent raw as strValue.
                        checkBet(titleBet,title,betInfo,betMatchPredictInfo.getMaTran(),betMatchPredictInfo.getIDDoiB(),betMatchPredictInfo.getSaoDatTai(),fValue,betMatchPredictInfo.getKeoTaiXiu_X(),2,fTyLe,2);

                        break;
                    case R.id.row_recycler_view_bet_match_content_tvKeoXiuFT:
                        //Bet Xiu
                        titleBet=fragment.getString(R.string.text_label_bet)+ " " +fragment.getString(R.string.text_label_tai) +" - "+fragment.getString(R.string.text_label_xiu)+" FT";
                        title=betMatchPredictInfo.getTenDoiA()+" - "+betMatchPredictInfo.getTenDoiB();
                        betInfo=pick + " "+otherUtils.setColorString(fragment.getString(R.string.text_label_xiu),Color.RED)+"_FT "+betMatchPredictInfo.getKeoTaiXiu_X()+" @ "+betMatchPredictInfo.getKeoTaiXiuDoiB()+" @ "+tyso.replace("?","0");
                        fValue=converter.convertKeoToFloat(betMatchPredictInfo.getKeoTaiXiu_X());
                        fTyLe=converter.convertKeoToFloat(betMatchPredictInfo.getKeoTaiXiuDoiB());
                        checkBet(titleBet,title,betInfo,betMatchPredictInfo.getMaTran(),betMatchPredictInfo.getIDDoiA(),betMatchPredictInfo.getSaoDatXiu(),fValue,betMatchPredictInfo.getKeoTaiXiu_X(),1,fTyLe,2);
                        break;

                    case R.id.row_recycler_view_bet_match_content_tvKeoTaiHT:
                        titleBet=fragment.getString(R.string.text_label_bet)+ " " +fragment.getString(R.string.text_label_tai)+" - "+fragment.getString(R.string.text_label_xiu)+ " HT";
                        title=betMatchPredictInfo.getTenDoiA()+" - "+betMatchPredictInfo.getTenDoiB();
                        betInfo=pick +" "+otherUtils.setColorString(fragment.getString(R.string.text_label_tai),Color.RED)+"_HT "+betMatchPredictInfo.getKeoTaiXiu_X_HT()+" @ "+betMatchPredictInfo.getKeoTaiXiuDoiA_HT()+" @ "+tyso.replace("?","0");
                        fValue=converter.convertKeoToFloat(betMatchPredictInfo.getKeoTaiXiu_X_HT());
                        fTyLe=converter.convertKeoToFloat(betMatchPredictInfo.getKeoTaiXiuDoiA_HT());
                        // Type 4 marks the HT tai/xiu pair. The HT X line, the HT odds and the H1
                        // counter are used throughout.
                        checkBet(titleBet,title,betInfo,betMatchPredictInfo.getMaTran(),betMatchPredictInfo.getIDDoiB(),betMatchPredictInfo.getSaoDatTai_H1(),fValue,betMatchPredictInfo.getKeoTaiXiu_X_HT(),2,fTyLe,4);
                        break;
                    case R.id.row_recycler_view_bet_match_content_tvKeoXiuHT:
                        //Bet Xiu
                        titleBet=fragment.getString(R.string.text_label_bet)+ " " +fragment.getString(R.string.text_label_tai)+" - "+fragment.getString(R.string.text_label_xiu)+ " HT";
                        title=betMatchPredictInfo.getTenDoiA()+" - "+betMatchPredictInfo.getTenDoiB();
                        betInfo=pick + " " + otherUtils.setColorString(fragment.getString(R.string.text_label_xiu),Color.RED)+"_HT "+betMatchPredictInfo.getKeoTaiXiu_X_HT()+" @ "+betMatchPredictInfo.getKeoTaiXiuDoiB_HT()+" @ "+tyso.replace("?","0");
                        fValue=converter.convertKeoToFloat(betMatchPredictInfo.getKeoTaiXiu_X_HT());
                        fTyLe=converter.convertKeoToFloat(betMatchPredictInfo.getKeoTaiXiuDoiB_HT());
                        checkBet(titleBet,title,betInfo,betMatchPredictInfo.getMaTran(),betMatchPredictInfo.getIDDoiA(),betMatchPredictInfo.getSaoDatXiu_H1(),fValue,betMatchPredictInfo.getKeoTaiXiu_X_HT(),1,fTyLe,4);
                        break;
                }





                break;
        }
    }
    /**
     * Login gate. The bet dialog opens only when User reports being logged in. Otherwise the
     * sign-in dialog is shown through the fragment's child manager, and the bet arguments are not
     * kept.
     */
    private void checkBet(String titleBet, String title, String bet, String matran, int teamID,long countBetContinued,float value,String strValue,int betClick,float fTyLe,int typeBet){
        User user=User.getInstance();
        if(user.isDangNhap()){
            // The team id becomes a string here, so the X cell's -1 is sent as "-1".
            showDialogBet(titleBet,title,bet,matran,String.valueOf(teamID),countBetContinued,value,strValue,betClick,fTyLe,typeBet);
        }
        else{
            OtherUtils otherUtils=OtherUtils.getInstance();
            otherUtils.showSingDialog(  fragment.getChildFragmentManager(),SingDialog.SING_IN,null);

        }

    }
    private void showDialogBet(String titleBet, String title, String bet, String matran, String teamid,long countBetContinued,float value,String strValue,int betClick,float fTyLe,int typeBet){
        User user=User.getInstance();
        // The fragment's activity is cast to AppCompatActivity, so the host must be one. The
        // listener is set on the shared User right after betMatch returns.
        user.betMatch((AppCompatActivity)fragment.getActivity(),titleBet,title,bet,matran,teamid,countBetContinued,value,strValue,betClick,fTyLe,typeBet);
        user.setOnBetListener(onBetListener);
    }

}
