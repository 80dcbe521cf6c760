#!/usr/bin/env python3
"""git merge driver for build/pending.txt (the list only shrinks): keeps the lines both sides still have.

.gitattributes: build/pending.txt merge=pending
git config merge.pending.driver "python3 tools/merge_pending.py %O %A %B"
"""
import sys

_, ours, theirs = sys.argv[1:4]
read = lambda p: [l.strip() for l in open(p, encoding='utf-8') if l.strip()]
keep = set(read(theirs))
with open(ours, 'w', encoding='utf-8') as f:
    for line in sorted(set(read(ours)) & keep):
        f.write(line + '\n')
