#!/usr/bin/env python3
"""git merge driver for build/pending.txt: a three-way merge of sets of lines (what either side removed is
removed, what either side added is added)."""
import sys

base, ours, theirs = sys.argv[1:4]
read = lambda p: set(l.strip() for l in open(p, encoding='utf-8') if l.strip())
b, o, t = read(base), read(ours), read(theirs)
result = (o & t) | (o - b) | (t - b)
with open(ours, 'w', encoding='utf-8') as f:
    for line in sorted(result):
        f.write(line + '\n')
