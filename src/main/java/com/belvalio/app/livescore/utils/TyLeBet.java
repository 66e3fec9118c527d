package com.belvalio.app.livescore.utils;

/**
 * Class hỗ trợ thiết lập tỉ lệ kèo trên server về bình thường
 */
public class TyLeBet {
    /**
     * Tách tỉ lệ châu Á từ chuỗi dạng "a*b*c"
     *
     * @param sTyLe_ChapBong chuỗi tỉ lệ từ server
     */
    public static String[] getTyLeChauA(String sTyLe_ChapBong) {
        // Empty input returns {"0","0","0"}. Null input throws at equals, is caught, and returns
        // the same defaults.
        String[] TyLeChauA = {"0", "0", "0"};
        try {
            if (!sTyLe_ChapBong.equals("")) {
                String[] arr = sTyLe_ChapBong.split("\\*");
                // split drops trailing empty parts, so "a*b*" has length 2 and keeps only "a", in
                // the middle. Parts beyond the third are ignored.
                if (arr.length > 2) {
                    TyLeChauA[0] = arr[0];
                    TyLeChauA[1] = arr[1];
                    TyLeChauA[2] = arr[2];
                } else {
                    // A single value goes to the middle. Here the sides are "". getTyLeChauAu and
                    // getTyLeTaiXiu use "0" instead.
                    TyLeChauA[0] = "";
                    TyLeChauA[1] = arr[0];
                    TyLeChauA[2] = "";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return TyLeChauA;
    }

    /**
     * Tách tỉ lệ châu Âu từ chuỗi dạng "a*b*c"
     *
     * @param sTyLe_ChapBong chuỗi tỉ lệ từ server
     */
    public static String[] getTyLeChauAu(String sTyLe_ChapBong) {
        String[] TyLeChauAu = {"0", "0", "0"};
        try {
            if (!sTyLe_ChapBong.equals("")) {
                String[] arr = sTyLe_ChapBong.split("\\*");
                if (arr.length > 2) {
                    TyLeChauAu[0] = arr[0];
                    TyLeChauAu[1] = arr[1];
                    TyLeChauAu[2] = arr[2];
                } else {
                    TyLeChauAu[0] = "0";
                    TyLeChauAu[1] = arr[0];
                    TyLeChauAu[2] = "0";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return TyLeChauAu;
    }

    /**
     * Tách tỉ lệ tài xỉu từ chuỗi dạng "a*b*c"
     *
     * @param sTyLe_TaiXiu chuỗi tỉ lệ từ server, có thể null
     */
    public static String[] getTyLeTaiXiu(String sTyLe_TaiXiu) {
        String[] TyLeTaiXiu = {"0", "0", "0"};

        // Unlike the two methods above, null is checked here rather than caught.
        if (sTyLe_TaiXiu != null) {
            try {
                if (sTyLe_TaiXiu.length() > 0) {
                    String[] arr = sTyLe_TaiXiu.split("\\*");

                    if (arr.length > 2) {
                        TyLeTaiXiu[0] = arr[0];
                        TyLeTaiXiu[1] = arr[1];
                        TyLeTaiXiu[2] = arr[2];
                    } else {
                        TyLeTaiXiu[0] = "0";
                        TyLeTaiXiu[1] = arr[0];
                        TyLeTaiXiu[2] = "0";
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return TyLeTaiXiu;
    }

    /**
     * Lấy chỉ số chấp bóng từ chuỗi kèo dạng "trái:phải"
     *
     * @param sKeo : giá trị ban đầu của tỉ lệ kèo của server
     * @param isDoiA : true: là đội A, false là đội B
     */
    public static float getTyleChapBongSetBet(String sKeo, boolean isDoiA) {
        // sKeo must hold "left:right". Without ':' the caught exception returns 0.
        float ret = 0f;
        try {
            String[] list = sKeo.split(":");
            String dau = list[0];
            String cuoi = list[1];

            // Matches a '0' anywhere, so "10" also counts. "0:1/2" gives 0.5, negated for team A.
            // "1/2:0" gives 0.5, negated for team B.
            if (dau.contains("0")) {
                ret = convertFloatFromString_SetBet(cuoi);
                if (isDoiA)
                    ret *= -1;
            } else {
                ret = convertFloatFromString_SetBet(dau);
                if (!isDoiA)
                    ret *= -1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }

    /**
     * Convert chuỗi bị chia thành phân số thành float
     *
     * @param sKeo chuỗi gồm các số hoặc phân số cách nhau bởi dấu cách
     */
    public static float convertFloatFromString_SetBet(String sKeo) {
        // Sums space-separated numbers and fractions: "1 1/2" gives 1.5. On a bad token, the sum
        // reached so far is returned, so "1 x" gives 1.0. "1/0" gives Infinity and no exception.
        float ret = 0f;
        try {
            String[] list = sKeo.split(" ");
            for (int i = 0; i < list.length; i++) {
                String num = list[i];
                if (num.contains("/")) {
                    String[] fraction = num.split("/");
                    String numerator = fraction[0];
                    String denominator = fraction[1];
                    ret += Float.parseFloat(numerator) / Float.parseFloat(denominator);

                } else {
                    num = num.replaceAll(" ", "");
                    // Skips the empty tokens that consecutive spaces produce.
                    if (num.length() > 0) {
                        ret += Float.parseFloat(num);
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }
}
