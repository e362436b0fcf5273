/*
 * Lists FAQ entries, each drawn either as a section header or as a titled row with an icon chosen
 * by its type. addAll reorders the input before adding: FAQs from the "portal" source are grouped
 * by the apps they name, with synthetic header entries inserted, while any other source keeps its
 * order. getView uses one row layout for both kinds and switches which part is visible, caching
 * child views in a holder stored in the row's tag.
 */
package com.melvivik.galrator.android.login;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivik.galrator.android.activity.search.R;
import com.melvivik.galrator.android.data.mo.FAQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FAQListAdapter extends ArrayAdapter<FAQ> {

    // log
    private static final String TAG = "FAQListAdapter";

    public static final String FAQ_TYPE_NONE = "none";
    public static final String FAQ_TYPE_EMAIL = "email";
    public static final String FAQ_TYPE_HTML = "html";
    public static final String FAQ_TYPE_URL = "url";
    public static final String FAQ_TYPE_VIDEO = "video";
    public static final String FAQ_TYPE_HEADER = "header";

    /**
     * Maps a FAQ type to its icon; "header" has no entry because headers show no icon, and unknown
     * types fall back to the "none" icon in getView.
     */
    public static final Map<String, Integer> FAQ_TYPE_MAP = new HashMap<>();
    static {
        FAQ_TYPE_MAP.put(FAQ_TYPE_EMAIL, R.drawable.icon_email);
        FAQ_TYPE_MAP.put(FAQ_TYPE_HTML, R.drawable.icon_faq_item);
        FAQ_TYPE_MAP.put(FAQ_TYPE_URL, R.drawable.icon_faq_item);
        FAQ_TYPE_MAP.put(FAQ_TYPE_VIDEO, R.drawable.icon_play);
        FAQ_TYPE_MAP.put(FAQ_TYPE_NONE, R.drawable.icon_faq_item);
    }

    // ui
    private final LayoutInflater inflater;
    private Context context;

    public FAQListAdapter(final Context context, final List<FAQ> faqs) {
        // The resource ids are 0 because getView inflates and fills its own layout instead of the
        // adapter's default text view.
        super(context, 0, 0, faqs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addAll(final List<FAQ> faqs, String faqSource) {

        List<FAQ> orderedFaqs = getOrderedFaqs(faqSource, faqs);

        for (final FAQ faq : orderedFaqs) {
            add(faq);
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        Log.d(TAG, "getView");
        final FAQ item = getItem(position);
        FAQItemViewHolder holder = new FAQItemViewHolder();

        // A fresh row inflates once and stores its child views in the tag; a recycled row takes
        // them back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_faq, null);
            holder.faqHeader = (TextView) convertView.findViewById(R.id.faqHeader);
            holder.faqContainer = convertView.findViewById(R.id.faqContainer);
            holder.title = (TextView) convertView.findViewById(R.id.faqTitle);
            holder.faqTypeIcon = (ImageView) convertView.findViewById(R.id.faqTypeIcon);
            convertView.setTag(holder);
        } else {
            holder = (FAQItemViewHolder) convertView.getTag();
        }

        // Both branches set the visibility of the header and the container because a recycled row
        // may last have shown the other kind.
        if (FAQ_TYPE_HEADER.equals(item.getType())) {
            holder.faqHeader.setText(item.getTitle());
            holder.faqHeader.setVisibility(View.VISIBLE);
            holder.faqContainer.setVisibility(View.GONE);
        } else {
            // title
            holder.title.setText(item.getTitle());
            // faq type icon
            Integer faqType = FAQ_TYPE_MAP.get(item.getType());
            // A type missing from the map, or a null type, gets the icon mapped to "none".
            if (faqType == null) {
                faqType = FAQ_TYPE_MAP.get(FAQ_TYPE_NONE);
            }
            holder.faqTypeIcon.setImageResource(faqType);
            holder.faqHeader.setVisibility(View.GONE);
            holder.faqContainer.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * For portal FAQs, orders the list as: FAQs for both apps, then parent-only FAQs,
     * then student-only FAQs, each of the last two groups preceded by a header.
     * Other FAQs keep their original order.
     */
    private List<FAQ> getOrderedFaqs(String faqType, List<FAQ> faqs) {
        final List<FAQ> returnlist = new ArrayList<>();

        if ("portal".equals(faqType)) {

            List<FAQ> studentFaqs = new ArrayList<>();
            List<FAQ> parentFaqs = new ArrayList<>();
            List<FAQ> bothFaqs = new ArrayList<>();
            // Each header is added first in its group whether or not any FAQ joins that group, so
            // in portal mode both headers always appear, even when a group is empty.
            FAQ studentSection = new FAQ();
            studentSection.setType(FAQ_TYPE_HEADER);
            studentSection.setTitle(context.getResources().getString(R.string.student_only_faqs));
            studentFaqs.add(studentSection);
            FAQ parentSection = new FAQ();
            parentSection.setType(FAQ_TYPE_HEADER);
            parentSection.setTitle(context.getResources().getString(R.string.parent_only_faqs));
            parentFaqs.add(parentSection);

            for (FAQ faq : faqs) {
                // FAQs naming exactly one of "parent" and "student" go to that group; those naming
                // both, or neither, fall to the shared group. For example, ["parent"] goes to
                // parents, while ["parent","student"] and [] both go to the shared group. getApps
                // must not return null.
                if (faq.getApps().contains("parent") && !faq.getApps().contains("student") ) {
                    parentFaqs.add(faq);
                } else if (faq.getApps().contains("student") && !faq.getApps().contains("parent") ) {
                    studentFaqs.add(faq);
                } else {
                    bothFaqs.add(faq);
                }
            }

            // return list in order of type
            returnlist.addAll(bothFaqs);
            returnlist.addAll(parentFaqs);
            returnlist.addAll(studentFaqs);

        } else {
            returnlist.addAll(faqs);
        }

        return returnlist;
    }

    /**
     * view holder for FAQ list items
     */
    private static class FAQItemViewHolder {
        View faqContainer;
        TextView faqHeader;
        TextView title;
        ImageView faqTypeIcon;
    }

}
