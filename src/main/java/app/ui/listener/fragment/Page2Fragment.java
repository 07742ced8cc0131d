/*
 * Builds a page of eight collapsible sections and a list of recent names. Each section is a flow
 * layout filled from one Navigator group, with a header and an arrow icon. onCreateView inflates
 * the layout and gives each flow layout its adapter. It then restores every section's open or
 * closed state from the "sp" preferences under the keys "1" to "8" and attaches a
 * MenuClickListener to each header, passing that same key, flow layout and icon. The names in
 * AppState's history are wrapped as single-entry maps and shown through ItemAdapter, which binds
 * each to a button with click and long-click listeners keyed by position.
 */
package app.ui.listener.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.jilumeiyike.androidapp.R;
import com.shixin.tool.widget.AutoFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.store.local.cache.DataCache;
import app.ui.listener.data.AppState;
import app.ui.listener.data.Navigator;
import app.util.common.anim.AnimUtilKt;

import static app.util.common.anim.AnimUtilKt.animateRotation;
import static app.util.common.anim.AnimUtilKt.saveFlag;

/**
 * The views and preferences are public fields, and every listener and adapter here receives this
 * fragment or adapter, so they can reach that shared state after onCreateView has filled it in.
 */
public class Page2Fragment extends Fragment {

	/**
	 * Each of the eight sections takes its entries from Navigator's group of that number.
	 */
	public final String[] flowTexts1 = Navigator.firstGroup;
	public final String[] flowTexts2 = Navigator.secondGroup;
	public final String[] flowTexts3 = Navigator.thirdGroup;
	public final String[] flowTexts4 = Navigator.fourthGroup;
	public final String[] flowTexts5 = Navigator.fifthGroup;
	public final String[] flowTexts6 = Navigator.sixthGroup;
	public final String[] flowTexts7 = Navigator.seventhGroup;
	public final String[] flowTexts8 = Navigator.eighthGroup;
	
	
	
	
	   public DataCache dataCache;
		/**
		 * Opened in onCreateView; holds one boolean per section under the keys "1" to "8", where
		 * true means expanded.
		 */
		public SharedPreferences preferences;
		
		/**
		 * Arrow icons, one per section: rotated to 90 when the matching section is expanded and to
		 * 0 when it is collapsed.
		 */
		public ImageView iconImage1;
		public ImageView iconImage2;
		public ImageView iconImage3;
		public ImageView iconImage4;
		public ImageView iconImage5;
		public ImageView iconImage6;
		public ImageView iconImage7;
		public ImageView iconImage8;

		
		
		/**
		 * Section headers; clicking one hands its key, flow layout and icon to a
		 * MenuClickListener.
		 */
		public LinearLayout menuButton1;
		public LinearLayout menuButton2;
		public LinearLayout menuButton3;
		public LinearLayout menuButton4;
		public LinearLayout menuButton5;
		public LinearLayout menuButton6;
		public LinearLayout menuButton7;
		public LinearLayout menuButton8;

		/**
		 * Flow layouts holding each section's entries, in the same order as flowTexts1 to
		 * flowTexts8.
		 */
		public AutoFlowLayout flowLayout1;
		public AutoFlowLayout flowLayout2;
		public AutoFlowLayout flowLayout3;
		public AutoFlowLayout flowLayout4;
		public AutoFlowLayout flowLayout5;
		public AutoFlowLayout flowLayout6;
		public AutoFlowLayout flowLayout7;
		public AutoFlowLayout flowLayout8;
		public RecyclerView recyclerView;
		public ExtendedFloatingActionButton floatingButton;
				
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container attaches the returned view
		// itself; passing container still lets the root's layout params resolve.
		View view = inflater.inflate(R.layout.page2_fragment,container,false);

		// The layout must contain flow1 to flow8, because each result is used straight away by
		// setAdapter below with no null check.
		flowLayout1 = view.findViewById(R.id.flow1);
		flowLayout2 = view.findViewById(R.id.flow2);
		flowLayout3 = view.findViewById(R.id.flow3);
		flowLayout4 = view.findViewById(R.id.flow4);
		flowLayout5 = view.findViewById(R.id.flow5);
		flowLayout6 = view.findViewById(R.id.flow6);
		flowLayout7 = view.findViewById(R.id.flow7);
		flowLayout8 = view.findViewById(R.id.flow8);


		// Arrays.asList gives a fixed-size list backed by the Navigator array rather than a copy,
		// so the adapter sees that array's contents as they are.
		FlowAdapter fAdapter1 = new FlowAdapter(Page2Fragment.this, java.util.Arrays.asList(flowTexts1));
		flowLayout1.setAdapter(fAdapter1);
		FlowAdapter fAdapter2 = new FlowAdapter(Page2Fragment.this, java.util.Arrays.asList(flowTexts2));
		flowLayout2.setAdapter(fAdapter2);
		FlowAdapter fAdapter3 = new FlowAdapter(Page2Fragment.this, java.util.Arrays.asList(flowTexts3));
		flowLayout3.setAdapter(fAdapter3);
		FlowAdapter fAdapter4 = new FlowAdapter(Page2Fragment.this, java.util.Arrays.asList(flowTexts4));
		flowLayout4.setAdapter(fAdapter4);
		FlowAdapter fAdapter5 = new FlowAdapter(Page2Fragment.this, java.util.Arrays.asList(flowTexts5));
		flowLayout5.setAdapter(fAdapter5);
		FlowAdapter fAdapter6 = new FlowAdapter(Page2Fragment.this, java.util.Arrays.asList(flowTexts6));
		flowLayout6.setAdapter(fAdapter6);
		FlowAdapter fAdapter7 = new FlowAdapter(Page2Fragment.this, java.util.Arrays.asList(flowTexts7));
		flowLayout7.setAdapter(fAdapter7);
		FlowAdapter fAdapter8 = new FlowAdapter(Page2Fragment.this, java.util.Arrays.asList(flowTexts8));
		flowLayout8.setAdapter(fAdapter8);

		// getContext() is non-null here because onCreateView runs only while the fragment is
		// attached; every flag read below comes from this private "sp" file.
		preferences = getContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
		iconImage1 = view.findViewById(R.id.img1);
		iconImage2 = view.findViewById(R.id.img2);
		iconImage3 = view.findViewById(R.id.img3);
		iconImage4 = view.findViewById(R.id.img4);
		iconImage5 = view.findViewById(R.id.img5);
		iconImage6 = view.findViewById(R.id.img6);
		iconImage7 = view.findViewById(R.id.img7);
		iconImage8 = view.findViewById(R.id.img8);
		// Restore each section's expanded/collapsed state and its arrow rotation
		if (preferences.getBoolean("1", true)) {
			flowLayout1.setVisibility(View.VISIBLE);
			animateRotation(iconImage1, "rotation", new float[]{0,90}, 0);
			saveFlag(preferences, "1", true);
		}else{
			// Collapsed branch: GONE also frees the section's space, and the arrow ends at 0 to
			// match.
			flowLayout1.setVisibility(View.GONE);
			animateRotation(iconImage1, "rotation", new float[]{90,0}, 0);
			saveFlag(preferences, "1", false);
		}
		if (preferences.getBoolean("2", true)) {
			flowLayout2.setVisibility(View.VISIBLE);
			animateRotation(iconImage2, "rotation", new float[]{0,90}, 0);
			saveFlag(preferences, "2", true);
		}else{
			flowLayout2.setVisibility(View.GONE);
			animateRotation(iconImage2, "rotation", new float[]{90,0}, 0);
			saveFlag(preferences, "2", false);
		}
		if (preferences.getBoolean("3", true)) {
			flowLayout3.setVisibility(View.VISIBLE);
			animateRotation(iconImage3, "rotation", new float[]{0,90}, 0);
			saveFlag(preferences, "3", true);
		}else{
			flowLayout3.setVisibility(View.GONE);
			animateRotation(iconImage3, "rotation", new float[]{90,0}, 0);
			saveFlag(preferences, "3", false);
		}
		if (preferences.getBoolean("4", true)) {
			flowLayout4.setVisibility(View.VISIBLE);
			animateRotation(iconImage4, "rotation", new float[]{0,90}, 0);
			saveFlag(preferences, "4", true);
		}else{
			flowLayout4.setVisibility(View.GONE);
			animateRotation(iconImage4, "rotation", new float[]{90,0}, 0);
			saveFlag(preferences, "4", false);
		}
		if (preferences.getBoolean("5", true)) {
			flowLayout5.setVisibility(View.VISIBLE);
			animateRotation(iconImage5, "rotation", new float[]{0,90}, 0);
			saveFlag(preferences, "5", true);
		}else{
			flowLayout5.setVisibility(View.GONE);
			animateRotation(iconImage5, "rotation", new float[]{90,0}, 0);
			saveFlag(preferences, "5", false);
		}
		if (preferences.getBoolean("6", true)) {
			flowLayout6.setVisibility(View.VISIBLE);
			animateRotation(iconImage6, "rotation", new float[]{0,90}, 0);
			saveFlag(preferences, "6", true);
		}else{
			flowLayout6.setVisibility(View.GONE);
			animateRotation(iconImage6, "rotation", new float[]{90,0}, 0);
			saveFlag(preferences, "6", false);
		}
		if (preferences.getBoolean("7", true)) {
			flowLayout7.setVisibility(View.VISIBLE);
			animateRotation(iconImage7, "rotation", new float[]{0,90}, 0);
			saveFlag(preferences, "7", true);
		}else{
			flowLayout7.setVisibility(View.GONE);
			animateRotation(iconImage7, "rotation", new float[]{90,0}, 0);
			saveFlag(preferences, "7", false);
		}
		if (preferences.getBoolean("8", true)) {
			flowLayout8.setVisibility(View.VISIBLE);
			animateRotation(iconImage8, "rotation", new float[]{0,90}, 0);
			saveFlag(preferences, "8", true);
		}else{
			flowLayout8.setVisibility(View.GONE);
			animateRotation(iconImage8, "rotation", new float[]{90,0}, 0);
			saveFlag(preferences, "8", false);
		}

		// The layout must also contain bt1 to bt8; these headers are found only after the saved
		// state has been applied, so the first click starts from the restored state.
		menuButton1 = view.findViewById(R.id.bt1);
		menuButton2 = view.findViewById(R.id.bt2);
		menuButton3 = view.findViewById(R.id.bt3);
		menuButton4 = view.findViewById(R.id.bt4);
		menuButton5 = view.findViewById(R.id.bt5);
		menuButton6 = view.findViewById(R.id.bt6);
		menuButton7 = view.findViewById(R.id.bt7);
		menuButton8 = view.findViewById(R.id.bt8);

		// The key passed here must match the preference key read above for the same section, or
		// the header would act on a different section's flag.
		menuButton1.setOnClickListener(new MenuClickListener(Page2Fragment.this, "1", flowLayout1, iconImage1));
		menuButton2.setOnClickListener(new MenuClickListener(Page2Fragment.this, "2", flowLayout2, iconImage2));
		menuButton3.setOnClickListener(new MenuClickListener(Page2Fragment.this, "3", flowLayout3, iconImage3));
		menuButton4.setOnClickListener(new MenuClickListener(Page2Fragment.this, "4", flowLayout4, iconImage4));
		menuButton5.setOnClickListener(new MenuClickListener(Page2Fragment.this, "5", flowLayout5, iconImage5));
		menuButton6.setOnClickListener(new MenuClickListener(Page2Fragment.this, "6", flowLayout6, iconImage6));
		menuButton7.setOnClickListener(new MenuClickListener(Page2Fragment.this, "7", flowLayout7, iconImage7));
		menuButton8.setOnClickListener(new MenuClickListener(Page2Fragment.this, "8", flowLayout8, iconImage8));

		floatingButton = view.findViewById(R.id.fab);
		// One listener for the floating button, given the fragment so it can reach the public
		// fields.
		FloatingClickListener fabListener = new FloatingClickListener(Page2Fragment.this);
		floatingButton.setOnClickListener(fabListener);
		// The history names are copied into a new list when the view is created. Each name becomes
		// a map whose only key is "name", which onBindViewHolder reads back. Example: a history of
		// ["a", "b"] gives two maps and two rows; an empty history gives an empty list and no
		// rows.
		ArrayList<HashMap<String, Object>> recent = new ArrayList<>();
		for (String name : AppState.getInstance().getHistoryList()) {
			HashMap<String, Object> item = new HashMap<>();
			item.put("name", name);
			recent.add(item);
		}
		recyclerView = view.findViewById(R.id.rv);
		recyclerView.setAdapter(new ItemAdapter(recent));
		return view;
	}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Raw adapter over the list of maps built in onCreateView; items is public, and the list is
     * the same instance passed in, not a copy.
     */
    public class ItemAdapter extends RecyclerView.Adapter {

        public ArrayList<HashMap<String, Object>> items;
        public ItemAdapter(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Row count follows the list size directly, so any change to items is seen by the next
            // layout pass only after a notify call on this adapter.
            return items.size();
        }

        /**
         * Holds no view references, so binding looks the button up again on each call.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) AnimUtilKt.getSystemService(parent, Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root drops the root layout params from the XML, which is why
            // the next line sets full width and wrap-content height explicitly.
            View itemView = inflater.inflate(R.layout.item_sc, null);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            ItemViewHolder holder = new ItemViewHolder(itemView);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row layout must contain button1; the lookup repeats on every bind because the
            // holder caches nothing.
            Button btn = ((ItemViewHolder) holder).itemView.findViewById(R.id.button1);
            // The map stores the name as a String, so the cast to CharSequence always succeeds for
            // entries built in onCreateView.
            btn.setText((CharSequence) items.get(position).get("name"));
            // Fresh listeners are set on every bind, replacing those of the recycled row; each
            // captures the adapter and the position at bind time, not the item itself.
            btn.setOnClickListener(new ItemClickListener(this, position));
            btn.setOnLongClickListener(new ItemLongClickListener(this, position));
        }

        
    }
}
