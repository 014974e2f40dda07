#!/usr/bin/env bash
# Starts the local file server on 127.0.0.1:${PORT:-5001}. It serves a fresh copy, made here, of
# the Firebase Storage objects (newdb/*.json, taken from the app's bundled data) and of the news
# feed (stubs/news/feed.xml at /feeds/posts/default), so a DELETE leaves the repository alone.
# Point the app at it with -Dpttips.storage.url=http://127.0.0.1:5001
set -e
cd "$(dirname "$0")"
PORT=${PORT:-5001}
dir=$(mktemp -d)
trap 'rm -rf "$dir"' EXIT
mkdir -p "$dir/newdb" "$dir/feeds/posts"
cp ../../src/main/assets/files/weaps.json ../../src/main/assets/files/combojson.json \
   ../../src/main/assets/files/combos.json "$dir/newdb/"
cp ../news/feed.xml "$dir/feeds/posts/default"
node serve.js "$dir" "$PORT" &
child=$!
trap 'kill $child 2>/dev/null; rm -rf "$dir"' EXIT INT TERM
wait $child
