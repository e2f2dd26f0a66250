/*
 * Decides ad consent from IAB TCF values that a consent tool stores in the default shared
 * preferences, where each purpose or vendor has one character at its 1-based position and '1'
 * means granted. The two public consent checks read the four strings and look up vendor 755 in the
 * vendor consent and vendor legitimate interest strings. They then require every listed purpose to
 * pass, some by explicit consent only and others by consent or legitimate interest, each paired
 * with the matching vendor flag. gdprApplies is separate and reads one integer flag.
 */
package app.zalralix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;

public class ConsentChecker {

    /**
     * Positions are 1-based, so position 755 reads index 754. A string shorter than the position,
     * including the empty default used when a key is missing, counts as no consent.
     */
    private boolean hasConsent(String tcfString, int position) {
        if (tcfString.length() >= position &&
                tcfString.charAt(position - 1) == '1') {
            return true;
        } else return false;
    }

    private boolean allPurposesConsented(List<Integer> purposes, String purposeConsent, boolean vendorConsent) {
        // The stream check needs API 24. On older devices this returns false, so both public
        // consent checks report no consent there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return purposes.stream().allMatch(p -> hasPurposeConsent(purposeConsent, p)) && vendorConsent;
        } else {
            return false;
        }
    }

    private boolean allPurposesConsentedOrLegitimate(
            List<Integer> purposes,
            String purposeConsent,
            String purposeLegitimateInterest,
            boolean vendorConsent,
            boolean vendorLegitimateInterest)
    {
        // As above, below API 24 the answer is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return purposes.stream().allMatch(p -> hasPurposeOrVendorConsent(purposeConsent, vendorConsent, purposeLegitimateInterest, vendorLegitimateInterest, p));
        } else {
            return false;
        }
    }

    private boolean hasPurposeConsent(String purposeConsent, Integer purpose) {
        return hasConsent(purposeConsent, purpose);
    }

    /**
     * A purpose passes on either legal basis, but each basis must match its vendor flag: purpose
     * consent with vendor consent, or purpose legitimate interest with vendor legitimate interest.
     * For example, purpose 2 with consent '0' and legitimate interest '1' passes only if the
     * vendor legitimate interest flag is true.
     */
    private boolean hasPurposeOrVendorConsent(String purposeConsent,
                                              boolean vendorConsent,
            String purposeLegitimateInterest,
            boolean vendorLegitimateInterest,
            Integer purpose) {
        return (hasConsent(purposeConsent, purpose) && vendorConsent)
                || (hasConsent(purposeLegitimateInterest, purpose) && vendorLegitimateInterest);
    }

    public boolean hasPersonalizedAdsConsent(Context ctx) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String purposeConsent = sharedPref.getString("IABTCF_PurposeConsents", "");
        String vendorConsent = sharedPref.getString("IABTCF_VendorConsents", "");
        String vendorLegitimateInterest = sharedPref.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLegitimateInterest = sharedPref.getString("IABTCF_PurposeLegitimateInterests", "");
        boolean googleVendorsConsent = hasConsent(vendorConsent, 755);
        boolean googleLegitimateInterests = hasConsent(vendorLegitimateInterest, 755);



        // Purpose 1 must have explicit consent, while purposes 2, 7, 9 and 10 may rely on either
        // basis.
        if (allPurposesConsented(Arrays.asList(1),
                purposeConsent,
                googleVendorsConsent) &&
                allPurposesConsentedOrLegitimate(
                        Arrays.asList(2,7,9,10),
                        purposeConsent,
                        purposeLegitimateInterest,
                        googleVendorsConsent,
                        googleLegitimateInterests)) {
            // 1) Google has consent
            // 2) purposes 2,7,9,10 have consent
            return true;
        }
        return false;
    }

    public  boolean hasFullConsent(Context ctx) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        String purposeConsent = sharedPref.getString("IABTCF_PurposeConsents", "");
        String vendorConsent = sharedPref.getString("IABTCF_VendorConsents", "");
        String vendorLegitimateInterest = sharedPref.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLegitimateInterest = sharedPref.getString("IABTCF_PurposeLegitimateInterests", "");



        boolean googleVendorsConsent = hasConsent(vendorConsent, 755);
        boolean googleLegitimateInterests = hasConsent(vendorLegitimateInterest, 755);


        // Differs from hasPersonalizedAdsConsent only in also requiring explicit consent for
        // purposes 3 and 4.
        if (allPurposesConsented(Arrays.asList(1,3,4),
                purposeConsent,
                googleVendorsConsent) &&
                allPurposesConsentedOrLegitimate(
                        Arrays.asList(2,7,9,10),
                        purposeConsent,
                        purposeLegitimateInterest,
                        googleVendorsConsent,
                        googleLegitimateInterests)) {
        // 1) Google has consent
        // 2) purposes 1,3,4 have consent for data processing and storing
        // 3) purposes 2,7,9,10 have consent
            return true;
        }
        return false;
    }

    public boolean gdprApplies(Context ctx){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
        // A missing key falls back to 0, which reads as not applying.
        return sharedPref.getInt("IABTCF_gdprApplies", 0) == 1;
    }
}
