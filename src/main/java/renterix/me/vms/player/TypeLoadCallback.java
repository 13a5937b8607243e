/*
 * Fills the genre section, index 0, of a FilterListBase with the tag list loaded after its header
 * is clicked. run reads the delivered value after the base run. A null or empty list yields a
 * single "no tag" entry, which onItemClick ignores. A non-empty list yields an "all" entry
 * followed by one entry per tag. Every entry except "all" is also added to the owner's genre
 * group, and the adapter's rows for section 0 are then replaced.
 */
package renterix.me.vms.player;

import java.util.ArrayList;
import java.util.List;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.model.ItemGroup;
import renterix.me.vms.model.NamedCount;

final class TypeLoadCallback extends ResultHolder<List<String>>
{
    final FilterListBase owner;

    TypeLoadCallback(FilterListBase owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        super.run();

        List<String> types = value;

        int s = 0;
        ItemGroup group = owner.filterGroups.get(s);
        List<NamedCount> items = new ArrayList<NamedCount>();

        if (types == null || types.size() == 0)
        {
            String free = owner.activity.getResources().getString(
                    R.string.no_tag);

            NamedCount data = new NamedCount(free, s, s);
            group.addItem(data);
            items.add(data);
        }
        else
        {
            String all = owner.resources.getString(R.string.all);
            items.add(new NamedCount(all, s, s));
            for (int ix = 0; ix < types.size(); ++ix)
            {
                String type = types.get(ix);
                NamedCount data = new NamedCount(type, s, s);

                group.addItem(data);

                items.add(data);
            }
        }

        // 添加数据
        owner.adapter.setSection(items, s);
    }
}
