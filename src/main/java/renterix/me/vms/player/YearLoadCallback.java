/*
 * Fills the year section, index 1, of a FilterListBase with the list delivered after its header is
 * clicked. A null or empty list yields a single "no tag" entry, which onItemClick ignores. A
 * non-empty list yields an "all" entry followed by one entry per year. Every entry except "all" is
 * also added to the owner's year group, and the adapter's rows for section 1 are then replaced.
 */
package renterix.me.vms.player;

import java.util.ArrayList;
import java.util.List;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.callback.ResultHolder;
import renterix.me.vms.model.ItemGroup;
import renterix.me.vms.model.NamedCount;

final class YearLoadCallback extends ResultHolder<List<String>>
{
    final FilterListBase owner;

    YearLoadCallback(FilterListBase owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {

        List<String> years = value;

        int s = 1;

        ItemGroup group = owner.filterGroups.get(s);

        List<NamedCount> items = new ArrayList<NamedCount>();
        if (years == null || years.size() == 0)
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
            for (int ix = 0; ix < years.size(); ++ix)
            {
                String year = years.get(ix);
                NamedCount data = new NamedCount(year, s, s);

                group.addItem(data);

                items.add(data);
            }
        }

        // 添加数据
        owner.adapter.setSection(items, s);
    }
}
