/*
 * Fills cast rows with each actor's name, role and thumbnail, reusing views through a cached
 * holder.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jsonrpc.api.call.model.VideoModel;

import renterix.me.vms.R;

public final class CastAdapter extends BaseImageAdapter<VideoModel.Cast> {

	public CastAdapter(Context context) {
		super(context);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Read before inflating; items is non-null here because getCount reports zero rows for a
		// null list.
		VideoModel.Cast item = items.get(position);
		
		CastHolder holder;
		
        if (convertView == null) {
        	holder = new CastHolder();
        	
            convertView = inflater.inflate(R.layout.item_cast, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.actor_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.actor_name);
            holder.roleText = (TextView) convertView.findViewById(R.id.actor_role);
            convertView.setTag(holder);
        } else {
            holder = (CastHolder) convertView.getTag();
        }
        
        // Called on every bind, not only on inflation, so a recycled row is pointed at this
        // actor's thumbnail instead of keeping the previous one.
        loadImage(item.thumbnail, holder.icon);
        
        holder.nameText.setText(item.name);
        holder.roleText.setText(item.role);
		
		return convertView;
	}
}
