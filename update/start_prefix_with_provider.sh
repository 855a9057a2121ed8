#!/usr/bin/env bash
# usage: start_prefix_with_provider.sh [telein_prefixos.csv]
. "$(dirname "$0")/load.sh"
load telein_prefixos "$1"
