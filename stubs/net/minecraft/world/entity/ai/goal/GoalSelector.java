// Stand-in for Minecraft 1.20.1's GoalSelector (not the game's code).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locked = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        // Kept sorted by priority; vanilla keeps insertion order.
        goals.add(i, new Entry(priority, goal));
    }

    public void tick() {
        for (Entry e : goals)
            if (e.running && !e.goal.m_8045_()) stop(e);
        for (Entry e : goals) {
            if (e.running || !canTakeFlags(e) || !e.goal.m_8036_()) continue;
            for (Goal.Flag flag : e.goal.getFlags()) {
                Entry holder = locked.get(flag);
                if (holder != null) stop(holder);
                locked.put(flag, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }
        tickRunningGoals(true);
    }

    // Between full updates only the goals that ask for every tick are ticked, as vanilla.
    public void tickRunningGoals(boolean all) {
        for (Entry e : goals)
            if (e.running && (all || e.goal.m_183429_())) e.goal.m_8037_();
    }

    // Each flag must be free or held by an interruptable goal with a larger priority number.
    private boolean canTakeFlags(Entry e) {
        for (Goal.Flag flag : e.goal.getFlags()) {
            Entry holder = locked.get(flag);
            if (holder != null && !(holder.goal.m_6767_() && holder.priority > e.priority)) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        locked.values().removeIf(holder -> holder == e);
        e.goal.m_8041_();
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
